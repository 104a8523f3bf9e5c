/*
 * Holds one page of lockers (the page count plus a list of items). Each item carries its number,
 * type, model, status, deposit, monthly, half-year and yearly rent prices, and a list of
 * month-based give entries. Only the nested item and give-entry classes implement Parcelable, so
 * single items and their give lists can be put in a Bundle or Intent, but the outer page cannot.
 * Every value, prices included, is kept as a String, and nothing here parses or checks them.
 */
package com.evletix.hdbeta.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

public class WardrobeListBean extends BaseBean {

    private int totalPage;
    /**
     * Items for this page; stays null until setData is called, and the getter hands out the same
     * list, not a copy.
     */
    private List<Bean> data;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean implements Parcelable{

        private String id;
        private String cabinet_number;
        private String halfYearRentPrice;
        private String cabinetType;
        private String status;
        private String deposit;
        private String cabinet_type_id;
        private String monthRentPrice;
        private String type_name;
        private String venue_id;
        private String yearRentPrice;
        private String cabinetModel;
        private String old_give_month;
        /**
         * Nested give entries for this item; it is parcelled as a typed list, so each element goes
         * through GiveMonth's own writeToParcel and CREATOR.
         */
        private List<GiveMonth> give_month;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCabinet_number() {
            return cabinet_number;
        }

        public void setCabinet_number(String cabinet_number) {
            this.cabinet_number = cabinet_number;
        }

        public String getHalfYearRentPrice() {
            return halfYearRentPrice;
        }

        public void setHalfYearRentPrice(String halfYearRentPrice) {
            this.halfYearRentPrice = halfYearRentPrice;
        }

        public String getCabinetType() {
            return cabinetType;
        }

        public void setCabinetType(String cabinetType) {
            this.cabinetType = cabinetType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getCabinet_type_id() {
            return cabinet_type_id;
        }

        public void setCabinet_type_id(String cabinet_type_id) {
            this.cabinet_type_id = cabinet_type_id;
        }

        public String getMonthRentPrice() {
            return monthRentPrice;
        }

        public void setMonthRentPrice(String monthRentPrice) {
            this.monthRentPrice = monthRentPrice;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getVenue_id() {
            return venue_id;
        }

        public void setVenue_id(String venue_id) {
            this.venue_id = venue_id;
        }

        public String getYearRentPrice() {
            return yearRentPrice;
        }

        public void setYearRentPrice(String yearRentPrice) {
            this.yearRentPrice = yearRentPrice;
        }

        public List<GiveMonth> getGive_month() {
            return give_month;
        }

        public void setGive_month(List<GiveMonth> give_month) {
            this.give_month = give_month;
        }

        public String getCabinetModel() {
            return cabinetModel;
        }

        public void setCabinetModel(String cabinetModel) {
            this.cabinetModel = cabinetModel;
        }

        public String getOld_give_month() {
            return old_give_month;
        }

        public void setOld_give_month(String old_give_month) {
            this.old_give_month = old_give_month;
        }

        /**
         * Returns 0 because the item holds only strings and a list of plain objects, with no file
         * descriptors to flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor must read back exactly;
         * give_month sits between yearRentPrice and cabinetModel, so a new field has to go into
         * the same slot in both methods, or every later read shifts onto the wrong value. A null
         * give_month is written as a length of -1 and comes back as null, not as an empty list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.cabinet_number);
            dest.writeString(this.halfYearRentPrice);
            dest.writeString(this.cabinetType);
            dest.writeString(this.status);
            dest.writeString(this.deposit);
            dest.writeString(this.cabinet_type_id);
            dest.writeString(this.monthRentPrice);
            dest.writeString(this.type_name);
            dest.writeString(this.venue_id);
            dest.writeString(this.yearRentPrice);
            dest.writeTypedList(this.give_month);
            dest.writeString(this.cabinetModel);
            dest.writeString(this.old_give_month);
        }

        /**
         * Plain constructor used when the item is built from code or filled through setters rather
         * than read from a Parcel.
         */
        public Bean() {
        }

        /**
         * Reads the values in the same order writeToParcel wrote them. The give list is rebuilt
         * element by element with GiveMonth.CREATOR; for example, a written list of two entries
         * becomes a new two-element ArrayList of fresh GiveMonth objects.
         */
        protected Bean(Parcel in) {
            this.id = in.readString();
            this.cabinet_number = in.readString();
            this.halfYearRentPrice = in.readString();
            this.cabinetType = in.readString();
            this.status = in.readString();
            this.deposit = in.readString();
            this.cabinet_type_id = in.readString();
            this.monthRentPrice = in.readString();
            this.type_name = in.readString();
            this.venue_id = in.readString();
            this.yearRentPrice = in.readString();
            this.give_month = in.createTypedArrayList(GiveMonth.CREATOR);
            this.cabinetModel = in.readString();
            this.old_give_month = in.readString();
        }

        /**
         * Entry point Android uses to rebuild items from a Parcel; newArray only allocates an
         * empty array of the requested size and does not fill it.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel source) {
                return new Bean(source);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };

        /**
         * One give entry for an item, made of a month, a money amount and a give value, all kept
         * as strings. It is parcelled alongside its owning item.
         */
        public static class GiveMonth implements Parcelable{

            private String month;
            private String money;
            private String give;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getGive() {
                return give;
            }

            public void setGive(String give) {
                this.give = give;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes month, money and give in that order; the GiveMonth Parcel constructor must
             * read them back in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.month);
                dest.writeString(this.money);
                dest.writeString(this.give);
            }

            public GiveMonth() {
            }

            /**
             * Reads the three strings back in write order; swapping two lines would silently
             * exchange their values, because all three are strings.
             */
            protected GiveMonth(Parcel in) {
                this.month = in.readString();
                this.money = in.readString();
                this.give = in.readString();
            }

            /**
             * Used by Bean's Parcel constructor through createTypedArrayList to rebuild each entry
             * of give_month.
             */
            public static final Parcelable.Creator<GiveMonth> CREATOR = new Parcelable.Creator<GiveMonth>() {
                @Override
                public GiveMonth createFromParcel(Parcel source) {
                    return new GiveMonth(source);
                }

                @Override
                public GiveMonth[] newArray(int size) {
                    return new GiveMonth[size];
                }
            };
        }
    }
}
