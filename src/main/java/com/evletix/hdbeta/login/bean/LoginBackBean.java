package com.evletix.hdbeta.login.bean;

/**
 * One member record (a member at one venue) returned by log-in, sign-up and binding.
 * venueId is the venue the record belongs to; venue_id is the venue code the venue list
 * picks its label by.
 */
public class LoginBackBean {

    private String id;
    private String member_account_id;
    private String comId;
    private String mobile;
    private String venueId;
    private String venue_id;
    private String venueName;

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

    public void setComId(String comId) {
        this.comId = comId;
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

    public String getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}
