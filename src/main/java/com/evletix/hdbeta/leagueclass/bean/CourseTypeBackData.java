/*
 * Adds to the BaseBean code and message a data list of course types, each holding an id and a
 * name, read through getters only.
 */
package com.evletix.hdbeta.leagueclass.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The group-class course types shown as tabs.
 */
public class CourseTypeBackData extends BaseBean {

    private List<CourseType> data;

    public List<CourseType> getData() {
        return data;
    }

    public static class CourseType {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
