/*
 * Holds the member's leave records as a list of LeaveBean, each a read-only set of text fields. A
 * LeaveBean can be put into an Intent or Bundle because it implements Parcelable: writeToParcel
 * flattens the twelve fields in a fixed order, and CREATOR rebuilds a copy through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.evletix.hdbeta.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The member's leave records.
 */
public class LeaveRecordBean extends BaseBean {

    /**
     * Null when never filled, so callers must check before iterating.
     */
    private List<LeaveBean> data;

    public List<LeaveBean> getData() {
        return data;
    }

    /**
     * One leave record, passed to the detail screen as a Parcelable. leaveProperty "1" special,
     * "2" normal; leaveStatus "1" on leave, "2" ended, "4" registered; type "1" under review,
     * "3" rejected. hour and date are the submit time as shown.
     */
    public static class LeaveBean implements Parcelable {

        private String card_name;
        private String venue_name;
        private String leaveProperty;
        private String leaveStatus;
        private String type;
        private String reject_note;
        private String leave_start_time;
        private String leave_end_time;
        private String leaveDays;
        private String note;
        private String hour;
        private String date;

        public String getCard_name() {
            return card_name;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public String getLeaveProperty() {
            return leaveProperty;
        }

        public String getLeaveStatus() {
            return leaveStatus;
        }

        public String getType() {
            return type;
        }

        public String getReject_note() {
            return reject_note;
        }

        public String getLeave_start_time() {
            return leave_start_time;
        }

        public String getLeave_end_time() {
            return leave_end_time;
        }

        public String getLeaveDays() {
            return leaveDays;
        }

        public String getNote() {
            return note;
        }

        public String getHour() {
            return hour;
        }

        public String getDate() {
            return date;
        }

        /**
         * 0 means the flattened form holds no file descriptors, which holds here since only
         * strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of these writes is a contract with LeaveBean(Parcel): adding, removing or
         * swapping a field here without the same change there shifts every later value, so for
         * example venue_name would come back in card_name. Null fields are written as null strings
         * and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.card_name);
            dest.writeString(this.venue_name);
            dest.writeString(this.leaveProperty);
            dest.writeString(this.leaveStatus);
            dest.writeString(this.type);
            dest.writeString(this.reject_note);
            dest.writeString(this.leave_start_time);
            dest.writeString(this.leave_end_time);
            dest.writeString(this.leaveDays);
            dest.writeString(this.note);
            dest.writeString(this.hour);
            dest.writeString(this.date);
        }

        /**
         * Leaves all twelve fields null; with no setters in the class, the Parcel constructor is
         * the only shown path that fills them.
         */
        public LeaveBean() {
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them.
         */
        protected LeaveBean(Parcel in) {
            this.card_name = in.readString();
            this.venue_name = in.readString();
            this.leaveProperty = in.readString();
            this.leaveStatus = in.readString();
            this.type = in.readString();
            this.reject_note = in.readString();
            this.leave_start_time = in.readString();
            this.leave_end_time = in.readString();
            this.leaveDays = in.readString();
            this.note = in.readString();
            this.hour = in.readString();
            this.date = in.readString();
        }

        /**
         * Android looks up this public static field by name to rebuild LeaveBean objects from a
         * Parcel, so it must keep this name and stay static. createFromParcel hands off to the
         * Parcel constructor, and newArray returns an array of the given size holding only nulls.
         */
        public static final Creator<LeaveBean> CREATOR = new Creator<LeaveBean>() {
            @Override
            public LeaveBean createFromParcel(Parcel source) {
                return new LeaveBean(source);
            }

            @Override
            public LeaveBean[] newArray(int size) {
                return new LeaveBean[size];
            }
        };
    }
}
