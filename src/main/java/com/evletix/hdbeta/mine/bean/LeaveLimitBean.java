/*
 * Holds leave-limit data: one DataBean with attributes, an invalid time, least and total leave day
 * counts as strings, a list of days/times pairs and a nested list of string rows. The classes only
 * store values and return them through getters and setters, with no checks or conversions.
 */
package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

public class LeaveLimitBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String attributes;
        private String invalid_time;
        /**
         * The day counts are Strings, so any comparison or sum needs parsing by the caller.
         */
        private String leave_least_days;
        private String leave_total_days;
        private List<LeaveDaysTimesBean> leave_days_times;
        /**
         * Each inner list is a row of strings, and nothing fixes the row length, so readers must
         * check sizes before indexing.
         */
        private List<List<String>> leave_long_limit;

        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        public String getInvalid_time() {
            return invalid_time;
        }

        public void setInvalid_time(String invalid_time) {
            this.invalid_time = invalid_time;
        }

        public String getLeave_least_days() {
            return leave_least_days;
        }

        public void setLeave_least_days(String leave_least_days) {
            this.leave_least_days = leave_least_days;
        }

        public String getLeave_total_days() {
            return leave_total_days;
        }

        public void setLeave_total_days(String leave_total_days) {
            this.leave_total_days = leave_total_days;
        }

        public List<LeaveDaysTimesBean> getLeave_days_times() {
            return leave_days_times;
        }

        public void setLeave_days_times(List<LeaveDaysTimesBean> leave_days_times) {
            this.leave_days_times = leave_days_times;
        }

        public List<List<String>> getLeave_long_limit() {
            return leave_long_limit;
        }

        public void setLeave_long_limit(List<List<String>> leave_long_limit) {
            this.leave_long_limit = leave_long_limit;
        }

        /**
         * A days value paired with a times value, both kept as Strings.
         */
        public static class LeaveDaysTimesBean {

            private String days;
            private String times;

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }
        }
    }
}
