/*
 * Nests the notification summary as data then feedback. Only the feedback card is modelled, with
 * its title, content and an int count.
 */
package com.evletix.hdbeta.message.bean;

/**
 * The notification summary; feedback is the card of replies to the member's feedback.
 */
public class NotificationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private FeedbackBean feedback;

        public FeedbackBean getFeedback() {
            return feedback;
        }

        public static class FeedbackBean {

            private String title;
            private String content;
            /**
             * count is an int, so a value never set reads as 0, not null.
             */
            private int count;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
