/*
 * Plain data holders for the private-class detail, grouped under DataBean: IntervalArrBean
 * describes one discount tier and MemberCourseOrderDetailsBean one course of a set. The classes
 * only store and return values; nothing here parses, validates or converts them, so callers turn
 * the text fields into numbers themselves. Fields that were never set read as null, and money
 * reads as 0.0.
 */
package com.evletix.hdbeta.privatelessons.bean;

/**
 * Rows of the private-class detail, filled by hand from its JSON.
 */
public class PrivateClassDetailBackBean {

    /**
     * Holds no fields of its own; it only scopes the two row types beneath it.
     */
    public static class DataBean {

        /**
         * One discount tier: from intervalStart lessons on, the discount app_discount applies;
         * money is the undiscounted price of those lessons.
         */
        public static class IntervalArrBean {

            /**
             * Kept as text exactly as filled in, so a discount or a start count must be parsed
             * before any arithmetic.
             */
            private String app_discount;
            private String intervalStart;
            /**
             * The only numeric field of a tier, so it can be summed or compared without parsing.
             */
            private double money;
            private String gift;

            public String getApp_discount() {
                return app_discount;
            }

            public void setApp_discount(String app_discount) {
                this.app_discount = app_discount;
            }

            public String getIntervalStart() {
                return intervalStart;
            }

            public void setIntervalStart(String intervalStart) {
                this.intervalStart = intervalStart;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getGift() {
                return gift;
            }
        }

        /**
         * One course of a multi-course set.
         */
        public static class MemberCourseOrderDetailsBean {

            /**
             * Every course field is text; course_num and original_price need parsing before they
             * are counted or priced.
             */
            private String name;
            private String course_length;
            private String original_price;
            private String course_num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCourse_length() {
                return course_length;
            }

            public void setCourse_length(String course_length) {
                this.course_length = course_length;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }
        }
    }
}
