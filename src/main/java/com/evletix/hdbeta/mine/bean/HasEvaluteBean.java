/*
 * Holds one finished class and the member's evaluation of it as plain fields with getters and
 * setters. Each field is stored exactly as passed except venue_id, which arrives as text and is
 * kept as an int. Fields never set stay null for strings and 0 for numbers, so a class with no
 * evaluation filled in reads back a starLevel of 0 and a null content.
 */
package com.evletix.hdbeta.mine.bean;

/**
 * One finished class with or without the member's evaluation, filled by hand from the order
 * lists. startTime and endTime are epoch seconds.
 */
public class HasEvaluteBean {

    private String id;
    private String type;
    private String class_id;
    private String member_id;
    private int venue_id;
    private String venueName;
    private String courseName;
    private String coursePic;
    private String coach;
    /**
     * Multiply by 1000 before handing these to java.util.Date or Calendar, which count
     * milliseconds: 60 seconds becomes 60000 ms.
     */
    private long startTime;
    private long endTime;
    private String content;
    /**
     * 0 until setStarLevel is called, which is also what a class without an evaluation reads as.
     */
    private int starLevel;
    private String labelId;
    private String enclosure;
    private String displayStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * An int, as the evaluate screen reads the "venue_id" extra as int.
     */
    public int getVenue_id() {
        return venue_id;
    }

    /**
     * Parses the text with Integer.parseInt, so "12" stores 12, while null, an empty string or
     * text such as "12a" throws NumberFormatException and leaves the previous value in place;
     * callers that may get such values must check first.
     */
    public void setVenue_id(String venue_id) {
        this.venue_id = Integer.parseInt(venue_id);
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }
}
