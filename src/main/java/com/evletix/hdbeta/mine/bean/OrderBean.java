/*
 * Holds one booking of the member as plain fields with getters and setters, carrying the course,
 * coach, venue, times and evaluation state for display. Codes are kept raw, type as text and
 * status as an int, so comparisons must match those forms: type against "1" with equals, status
 * against 1 with ==.
 */
package com.evletix.hdbeta.mine.bean;

/**
 * One booking of the member, filled by hand from the booking list. type "1" private, "2" group,
 * "3" small-group; status 1 booked, 2 cancelled, 3 in class, 4 and 5 finished, 6 and 7 missed;
 * startTime and endTime are epoch seconds.
 */
public class OrderBean {

    private String id;
    private String type;
    /**
     * An int, so it defaults to 0 when never set, which is none of the status codes listed above.
     */
    private int status;
    private String coach;
    /**
     * Seconds, not the milliseconds of System.currentTimeMillis: compare startTime * 1000 with it,
     * so a start of 1000 seconds is 1000000 ms.
     */
    private long startTime;
    private long endTime;
    private String member_id;
    /**
     * An int, not a boolean; it reads 0 until setIs_evaluate is called.
     */
    private int is_evaluate;
    private String class_id;
    private String evaluate_id;
    private String venue_name;
    /**
     * Taken as an int directly, unlike HasEvaluteBean, whose setter parses the venue id from text.
     */
    private int venue_id;
    private String course_pic;
    private String name;
    private String pic;
    private String course_name;
    /**
     * Kept as text exactly as set; nothing here parses it into a number.
     */
    private String classLength;
    private String courseNum;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(String evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public int getVenue_id() {
        return venue_id;
    }

    public void setVenue_id(int venue_id) {
        this.venue_id = venue_id;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getClassLength() {
        return classLength;
    }

    public void setClassLength(String classLength) {
        this.classLength = classLength;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }
}
