/*
 * Holds a status code and a nested DataBean as a tree of plain mutable objects. DataBean in turn
 * holds a TimesBean and a ClassInfoBean, and ClassInfoBean holds a list of CoursePackageBean
 * entries. Every class here only stores and returns values: nothing is validated, computed or
 * copied, so each setter keeps the exact reference it receives. Field names with underscores are
 * kept as they stand, and each getter and setter pair uses the same spelling, e.g. getIs_read and
 * setIs_read. Unset numeric fields read as zero and unset object or String fields read as null, so
 * callers must check nested beans before descending into them.
 */
package com.evletix.hdbeta.message.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so anything declared there also applies; this class adds only the status code
 * and the data object.
 */
public class MessageDetailBean extends BaseBean{

    /**
     * Outer status. It is a separate field from DataBean.status, so setting one never changes the
     * other.
     */
    private int status;
    /**
     * Null until setData is called. getData returns that same instance, so edits made through it
     * change this bean.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing MessageDetailBean instance.
     * Its fields mix int, long and String types, and values such as had_about_num are kept as
     * text, which the caller must parse.
     */
    public static class DataBean {

        private int id;
        private int status;
        private String type;
        private String coach;
        /**
         * start and end are long fields. Their getters return them unchanged, with no unit or
         * time-zone conversion.
         */
        private long start;
        private long end;
        /**
         * Stored as an int rather than a boolean, so callers compare its value themselves; 0 is
         * also what a bean reports when this field was never set.
         */
        private int is_read;
        private long create_at;
        private long cancel_time;
        /**
         * A String even though most counts in these beans are ints. Parse it before doing
         * arithmetic, and expect null if it was never set.
         */
        private String had_about_num;
        /**
         * times and class_info stay null unless they are set, so guard getTimes() and
         * getClass_info() before calling their getters.
         */
        private TimesBean times;
        private ClassInfoBean class_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCoach() {
            return coach;
        }

        public void setCoach(String coach) {
            this.coach = coach;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public long getCreate_at() {
            return create_at;
        }

        public void setCreate_at(int create_at) {
            this.create_at = create_at;
        }

        public long getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(int cancel_time) {
            this.cancel_time = cancel_time;
        }

        public ClassInfoBean getClass_info() {
            return class_info;
        }

        public void setClass_info(ClassInfoBean class_info) {
            this.class_info = class_info;
        }

        public String getHad_about_num() {
            return had_about_num;
        }

        public void setHad_about_num(String had_about_num) {
            this.had_about_num = had_about_num;
        }

        public TimesBean getTimes() {
            return times;
        }

        public void setTimes(TimesBean times) {
            this.times = times;
        }

        /**
         * Holds three String values: length, times and name. Because length is text here, any
         * numeric use of it needs parsing.
         */
        public static class TimesBean {

            private String length;
            /**
             * A String that belongs to TimesBean; it is a separate value from the DataBean field
             * of the same name, which holds the whole TimesBean.
             */
            private String times;
            private String name;

            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Groups the class details. Counters such as sell_number, surplus and total_class_num are
         * ints, while class_number, price and the charge_class text fields are Strings. It also
         * holds the course_package list.
         */
        public static class ClassInfoBean {

            private int id;
            private String class_number;
            private int sell_number;
            /**
             * surplus, sell_number, sale_num and the other int counters are independent fields.
             * Nothing here keeps them consistent, e.g. setting sell_number does not change
             * surplus.
             */
            private int surplus;
            private int total_class_num;
            private int attend_class_num;
            private int valid_time;
            private int sale_num;
            private int surplus_sale_num;
            private String venue_address;
            /**
             * people_least, people_most and least_number are separate values, and no check here
             * keeps people_least at or below people_most.
             */
            private int people_least;
            private int people_most;
            private int least_number;
            private int charge_class_type;
            private String charge_class_pic;
            private String charge_class_name;
            private String charge_class_describe;
            /**
             * Kept as the exact String received, with no rounding or parsing; convert it before
             * doing arithmetic on it.
             */
            private String price;
            private int had_buy;
            /**
             * May be null if never set, or empty, so check it before iterating.
             */
            private List<CoursePackageBean> course_package;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_number() {
                return class_number;
            }

            public void setClass_number(String class_number) {
                this.class_number = class_number;
            }

            public int getSell_number() {
                return sell_number;
            }

            public void setSell_number(int sell_number) {
                this.sell_number = sell_number;
            }

            public int getSurplus() {
                return surplus;
            }

            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }

            public int getTotal_class_num() {
                return total_class_num;
            }

            public void setTotal_class_num(int total_class_num) {
                this.total_class_num = total_class_num;
            }

            public int getAttend_class_num() {
                return attend_class_num;
            }

            public void setAttend_class_num(int attend_class_num) {
                this.attend_class_num = attend_class_num;
            }

            public int getValid_time() {
                return valid_time;
            }

            public void setValid_time(int valid_time) {
                this.valid_time = valid_time;
            }

            public int getSale_num() {
                return sale_num;
            }

            public void setSale_num(int sale_num) {
                this.sale_num = sale_num;
            }

            public int getSurplus_sale_num() {
                return surplus_sale_num;
            }

            public void setSurplus_sale_num(int surplus_sale_num) {
                this.surplus_sale_num = surplus_sale_num;
            }

            public String getVenue_address() {
                return venue_address;
            }

            public void setVenue_address(String venue_address) {
                this.venue_address = venue_address;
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

            public int getLeast_number() {
                return least_number;
            }

            public void setLeast_number(int least_number) {
                this.least_number = least_number;
            }

            public int getCharge_class_type() {
                return charge_class_type;
            }

            public void setCharge_class_type(int charge_class_type) {
                this.charge_class_type = charge_class_type;
            }

            public String getCharge_class_pic() {
                return charge_class_pic;
            }

            public void setCharge_class_pic(String charge_class_pic) {
                this.charge_class_pic = charge_class_pic;
            }

            public String getCharge_class_name() {
                return charge_class_name;
            }

            public void setCharge_class_name(String charge_class_name) {
                this.charge_class_name = charge_class_name;
            }

            public String getCharge_class_describe() {
                return charge_class_describe;
            }

            public void setCharge_class_describe(String charge_class_describe) {
                this.charge_class_describe = charge_class_describe;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getHad_buy() {
                return had_buy;
            }

            public void setHad_buy(int had_buy) {
                this.had_buy = had_buy;
            }

            public List<CoursePackageBean> getCourse_package() {
                return course_package;
            }

            /**
             * Keeps the passed list itself rather than a copy, so later adds or removes on that
             * list show up through getCourse_package.
             */
            public void setCourse_package(List<CoursePackageBean> course_package) {
                this.course_package = course_package;
            }

            /**
             * One entry of the course_package list: an int id and course_length, plus String
             * course_num, original_price and course_name.
             */
            public static class CoursePackageBean {

                private int id;
                /**
                 * course_num is a String while course_length is an int, so only course_length can
                 * be compared numerically without parsing.
                 */
                private String course_num;
                private int course_length;
                private String original_price;
                private String course_name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getCourse_num() {
                    return course_num;
                }

                public void setCourse_num(String course_num) {
                    this.course_num = course_num;
                }

                public int getCourse_length() {
                    return course_length;
                }

                public void setCourse_length(int course_length) {
                    this.course_length = course_length;
                }

                public String getOriginal_price() {
                    return original_price;
                }

                public void setOriginal_price(String original_price) {
                    this.original_price = original_price;
                }

                public String getCourse_name() {
                    return course_name;
                }

                public void setCourse_name(String course_name) {
                    this.course_name = course_name;
                }
            }
        }
    }
}
