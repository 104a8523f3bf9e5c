/*
 * Parcelable data holder for one membership card: a member's card identity, its status and freeze
 * details, several counts and amounts carried as strings, validity times, and the venue and
 * picture it belongs to. Plain getters and setters expose each field. writeToParcel and
 * CREATOR.createFromParcel move the fields through a Parcel, and they must keep exactly the same
 * field order. This lets a card be passed between Android components, for example as an Intent
 * extra.
 */
package com.evletix.hdbeta.leagueclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片实体类
 */

public class CardBean implements Parcelable {

    private String memberId;
    private String memberCardId;
    private String cardNumber;
    private String cardName;
    /**
     * Numeric card status, written and read with writeInt. It defaults to 0 when not set.
     */
    private int cardStatus;
    /**
     * Kept as an int, unlike the other freeze field freeze_way, which is a String. Both must be
     * parcelled with the matching write/read type.
     */
    private int recent_freeze_reason;
    /**
     * Money and count values here are Strings as received, not numbers. A caller doing arithmetic
     * must parse them and handle null or non-numeric text itself.
     */
    private String punish_money;
    private String absentTimes;
    private String surplusTimes;
    private String freeze_way;
    private String miss_about_times;
    private String surplusDay;

    /**
     * active_time and invalid_time are stored as opaque Strings; no date parsing happens in this
     * class.
     */
    private String active_time;
    private String invalid_time;
    private String venue;
    private String pic;
    /**
     * int flag parcelled with writeInt; 0 when never set.
     */
    private int leaveRecordStatus;
    private String venue_name;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public String getActive_time() {
        return active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }


    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    public int getLeaveRecordStatus() {
        return leaveRecordStatus;
    }

    public void setLeaveRecordStatus(int leaveRecordStatus) {
        this.leaveRecordStatus = leaveRecordStatus;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getRecent_freeze_reason() {
        return recent_freeze_reason;
    }

    public void setRecent_freeze_reason(int recent_freeze_reason) {
        this.recent_freeze_reason = recent_freeze_reason;
    }

    public String getPunish_money() {
        return punish_money;
    }

    public void setPunish_money(String punish_money) {
        this.punish_money = punish_money;
    }

    public String getAbsentTimes() {
        return absentTimes;
    }

    public void setAbsentTimes(String absentTimes) {
        this.absentTimes = absentTimes;
    }

    public String getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(String surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public String getFreeze_way() {
        return freeze_way;
    }

    public void setFreeze_way(String freeze_way) {
        this.freeze_way = freeze_way;
    }

    public String getMiss_about_times() {
        return miss_about_times;
    }

    public void setMiss_about_times(String miss_about_times) {
        this.miss_about_times = miss_about_times;
    }

    public String getMemberCardId() {
        return memberCardId;
    }

    public void setMemberCardId(String memberCardId) {
        this.memberCardId = memberCardId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    /**
     * No-arg constructor used by createFromParcel, which then assigns the private fields directly
     * instead of calling the setters.
     */
    public CardBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no field names, so this order (memberCardId first, memberId twelfth,
        // venue_name last) is the format. Adding, removing or reordering a field here without the
        // same change in createFromParcel shifts every later value into the wrong field.
        dest.writeString(memberCardId);
        dest.writeString(cardNumber);
        dest.writeString(cardName);
        dest.writeInt(cardStatus);
        dest.writeInt(recent_freeze_reason);
        dest.writeString(punish_money);
        dest.writeString(absentTimes);
        dest.writeString(surplusTimes);
        dest.writeString(freeze_way);
        dest.writeString(miss_about_times);
        dest.writeString(surplusDay);
        // memberId is written after surplusDay, not in declaration order; createFromParcel reads
        // it in this same slot.
        dest.writeString(memberId);
        dest.writeString(active_time);
        dest.writeString(invalid_time);
        dest.writeString(venue);
        dest.writeString(pic);
        dest.writeInt(leaveRecordStatus);
        dest.writeString(venue_name);

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild CardBean instances, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CardBean> CREATOR = new Parcelable.Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel source) {
            CardBean bean = new CardBean();
            bean.memberCardId = source.readString();
            bean.cardNumber = source.readString();
            bean.cardName = source.readString();
            // cardStatus and recent_freeze_reason are read with readInt in the same positions
            // where writeToParcel used writeInt. Mixing readString and readInt misaligns the
            // stream.
            bean.cardStatus = source.readInt();
            bean.recent_freeze_reason = source.readInt();
            bean.punish_money = source.readString();
            bean.absentTimes = source.readString();
            bean.surplusTimes = source.readString();
            bean.freeze_way = source.readString();
            bean.miss_about_times = source.readString();
            bean.surplusDay = source.readString();
            bean.memberId = source.readString();
            bean.active_time = source.readString();
            bean.invalid_time = source.readString();
            bean.venue = source.readString();
            bean.pic = source.readString();
            bean.leaveRecordStatus = source.readInt();
            bean.venue_name = source.readString();
            return bean;
        }

        @Override
        public CardBean[] newArray(int size) {
            // Creates an empty typed array of the requested size, used when unparcelling arrays of
            // cards.
            return new CardBean[size];
        }
    };
}
