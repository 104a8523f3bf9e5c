package com.evletix.hdbeta.leagueclass.bean;

/**
 * One group class of a day. top and topId are set on the client: the title and index of the
 * day group the class belongs to.
 */
public class CourseContent {

    private String id;
    private String start;
    private String courseName;
    private String coach;
    private boolean isTimeEndClass;
    private String top;
    private int topId;

    public String getId() {
        return id;
    }

    public String getStart() {
        return start;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoach() {
        return coach;
    }

    public boolean isIsTimeEndClass() {
        return isTimeEndClass;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }
}
