/*
 * Holds a group-class detail response: a status code and one DataBean with the class's name,
 * description, picture, seat limits, sales counts, validity, venue, price and its list of course
 * packages. Every member is a plain getter and setter pair with no checks, so nulls pass straight
 * through. The CoursePackageBean list is what GroupTaoAdapter shows row by row, reading name,
 * length, count and original price from each entry. Number-like values are mixed: some are int
 * fields that read 0 when unset, others are strings that readers must parse themselves.
 */
package com.evletix.hdbeta.privatelessons.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * 团队课程的显示
 */

public class GroupClassDetailBean extends BaseBean {


    /**
     * data : {"attend_class_num":0,"charge_class_describe":"string","charge_class_name":"string","charge_class_pic":"string","class_number":"string","id":"string","least_number":0,"people_least":0,"people_most":0,"sale_num":"string","sell_number":"string","surplus":"string","surplus_sale_num":"string","total_class_num":"0","course_package":[{"course_num":"string","course_length":"string","course_name":"string","id":"string"}]}
     * status : 0
     */

    private DataBean data;
    /**
     * A primitive int, so it reads 0 when the response leaves it out.
     */
    private int status;

    /**
     * Null when no data object was set, so callers must check it before reading fields through it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Fields from valid_time to had_buy are not listed in the sample below.
     */
    public static class DataBean {
        /**
         * attend_class_num : 0
         * charge_class_describe : string
         * charge_class_name : string
         * charge_class_pic : string
         * class_number : string
         * id : string
         * least_number : 0
         * people_least : 0
         * people_most : 0
         * sale_num : string
         * sell_number : string
         * surplus : string
         * surplus_sale_num : string
         * total_class_num : 0
         * course_package : [{"course_num":"string","course_length":"string","course_name":"string","id":"string"}]
         */

        private int attend_class_num;
        private String charge_class_describe;
        private String charge_class_name;
        private String charge_class_pic;
        private String class_number;
        private String id;
        /**
         * These counts are ints, so absent values read as 0 rather than null.
         */
        private int least_number;
        private int people_least;
        private int people_most;
        /**
         * The sales and remaining counts are strings and must be parsed before any arithmetic.
         */
        private String sale_num;
        private String sell_number;
        private String surplus;
        private String surplus_sale_num;
        /**
         * Held as a string, although the sample below lists it as a bare 0 and the outer sample as
         * quoted text.
         */
        private String total_class_num;
        /**
         * The packages that GroupTaoAdapter turns into rows; a null list passed on as is gives
         * that adapter no rows.
         */
        private List<CoursePackageBean> course_package;
        private String valid_time;
        /**
         * A type code held as an int, reading 0 when unset.
         */
        private int charge_class_type;
        private String venue_address;
        /**
         * Price is a string, unlike the int counts beside it.
         */
        private String price;
        /**
         * Reads 0 when the response leaves it out.
         */
        private int had_buy;

        public int getHad_buy() {
            return had_buy;
        }

        public void setHad_buy(int had_buy) {
            this.had_buy = had_buy;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVenue_address() {
            return venue_address;
        }

        public void setVenue_address(String venue_address) {
            this.venue_address = venue_address;
        }

        public int getCharge_class_type() {
            return charge_class_type;
        }

        public void setCharge_class_type(int charge_class_type) {
            this.charge_class_type = charge_class_type;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }

        /**
         * Returns 0 when never set, since the field is a primitive int.
         */
        public int getAttend_class_num() {
            return attend_class_num;
        }

        public void setAttend_class_num(int attend_class_num) {
            this.attend_class_num = attend_class_num;
        }

        public String getCharge_class_describe() {
            return charge_class_describe;
        }

        public void setCharge_class_describe(String charge_class_describe) {
            this.charge_class_describe = charge_class_describe;
        }

        public String getCharge_class_name() {
            return charge_class_name;
        }

        public void setCharge_class_name(String charge_class_name) {
            this.charge_class_name = charge_class_name;
        }

        public String getCharge_class_pic() {
            return charge_class_pic;
        }

        public void setCharge_class_pic(String charge_class_pic) {
            this.charge_class_pic = charge_class_pic;
        }

        public String getClass_number() {
            return class_number;
        }

        public void setClass_number(String class_number) {
            this.class_number = class_number;
        }

        /**
         * The class's own id; each package entry carries a separate id of its own.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLeast_number() {
            return least_number;
        }

        public void setLeast_number(int least_number) {
            this.least_number = least_number;
        }

        public int getPeople_least() {
            return people_least;
        }

        public void setPeople_least(int people_least) {
            this.people_least = people_least;
        }

        public int getPeople_most() {
            return people_most;
        }

        public void setPeople_most(int people_most) {
            this.people_most = people_most;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getSell_number() {
            return sell_number;
        }

        public void setSell_number(String sell_number) {
            this.sell_number = sell_number;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getSurplus_sale_num() {
            return surplus_sale_num;
        }

        public void setSurplus_sale_num(String surplus_sale_num) {
            this.surplus_sale_num = surplus_sale_num;
        }

        public String getTotal_class_num() {
            return total_class_num;
        }

        public void setTotal_class_num(String total_class_num) {
            this.total_class_num = total_class_num;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this bean.
         */
        public List<CoursePackageBean> getCourse_package() {
            return course_package;
        }

        /**
         * Keeps the given list by reference.
         */
        public void setCourse_package(List<CoursePackageBean> course_package) {
            this.course_package = course_package;
        }

        /**
         * One package of a group class; GroupTaoAdapter reads its name, length, count and original
         * price for one row.
         */
        public static class CoursePackageBean {
            /**
             * course_num : string
             * course_length : string
             * course_name : string
             * id : string
             */

            private String course_num;
            /**
             * All package fields are strings; GroupTaoAdapter parses course_num as an int and
             * original_price as a double to compute the total.
             */
            private String course_length;
            private String course_name;
            private String id;
            /**
             * Not listed in the sample above; GroupTaoAdapter compares it with placeholder text
             * before parsing it.
             */
            private String original_price;

            /**
             * A null or empty count makes GroupTaoAdapter leave both the count and the total
             * blank.
             */
            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getCourse_length() {
                return course_length;
            }

            public void setCourse_length(String course_length) {
                this.course_length = course_length;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returned as stored; GroupTaoAdapter parses it only when it is present and is not the
             * placeholder text.
             */
            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }
        }
    }
}
