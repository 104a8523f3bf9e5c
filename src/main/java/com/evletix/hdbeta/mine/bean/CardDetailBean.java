/*
 * Holds the detail response for one member card. data carries names, numbers, dates and
 * descriptions, all as strings, plus a nested timeLimit whose only field is date. Only getters
 * exist. Values that look numeric, such as surplus and leaveTimes, must be parsed before any
 * arithmetic or comparison.
 */
package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

/**
 * The detail of one member card.
 */
public class CardDetailBean extends BaseBean {

    /**
     * The card detail beyond what BaseBean carries. It reads as null when never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cardCategoryId;
        private String cardName;
        private String cardNumber;
        /**
         * timeLimit is a nested object rather than a string, so its date is read as
         * getTimeLimit().getDate(). Check timeLimit for null before that call.
         */
        private TimeLimitBean timeLimit;
        private String createAt;
        private String moneyDescribe;
        private String timeDescribe;
        /**
         * surplus and leaveTimes are strings even though they read as counts. Parse them before
         * comparing, because "10" sorts before "9" as text but not as numbers.
         */
        private String surplus;
        private String leaveTimes;
        private String leaveRecordDay;
        private String activeTime;
        private String venueName;
        private String pic;

        public String getCardCategoryId() {
            return cardCategoryId;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public TimeLimitBean getTimeLimit() {
            return timeLimit;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getMoneyDescribe() {
            return moneyDescribe;
        }

        public String getTimeDescribe() {
            return timeDescribe;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getLeaveTimes() {
            return leaveTimes;
        }

        public String getLeaveRecordDay() {
            return leaveRecordDay;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getPic() {
            return pic;
        }

        public static class TimeLimitBean {

            private String date;

            public String getDate() {
                return date;
            }
        }
    }
}
