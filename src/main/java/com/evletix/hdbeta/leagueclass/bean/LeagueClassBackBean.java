/*
 * Adds to the BaseBean code and message a data list of days, each with an info text, its
 * class_date string and the CourseContent classes of that day, all read-only here.
 */
package com.evletix.hdbeta.leagueclass.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The group classes, grouped by day.
 */
public class LeagueClassBackBean extends BaseBean {

    private List<Course> data;

    public List<Course> getData() {
        return data;
    }

    public static class Course {

        private String info;
        private String class_date;
        private List<CourseContent> list;

        public String getInfo() {
            return info;
        }

        public String getClass_date() {
            return class_date;
        }

        public List<CourseContent> getList() {
            return list;
        }
    }
}
