package com.evletix.hdbeta.mine.bean;

/**
 * The venues of the company: memberVenueArr holds the venues where the account is a member,
 * venue all venues. Both lists are read by hand into MemberVenueArrBean rows.
 */
public class ChangeLoginVenueBackBean {

    public static class DataBean {

        /**
         * One venue row; card "1"/"2"/"3" picks the card icon, hasMsg tells a member venue,
         * check marks the venue logged in to.
         */
        public static class MemberVenueArrBean {

            private String id;
            private String member_account_id;
            private String mobile;
            private String venueId;
            private String venueName;
            private String card;
            private boolean hasMsg;
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMember_account_id() {
                return member_account_id;
            }

            public void setMember_account_id(String member_account_id) {
                this.member_account_id = member_account_id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getVenueId() {
                return venueId;
            }

            public void setVenueId(String venueId) {
                this.venueId = venueId;
            }

            public String getVenueName() {
                return venueName;
            }

            public void setVenueName(String venueName) {
                this.venueName = venueName;
            }

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }

            public boolean isHasMsg() {
                return hasMsg;
            }

            public void setHasMsg(boolean hasMsg) {
                this.hasMsg = hasMsg;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        public static class VenueBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
