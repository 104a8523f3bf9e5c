/*
 * Holds the private classes the member has bought as a list from getData, each with a read-only
 * id, picture, name, counts and venue name; every field stays null until filled.
 */
package com.evletix.hdbeta.mine.bean;

import com.evletix.hdbeta.base.BaseBean;

import java.util.List;

/**
 * The private classes the member has bought.
 */
public class MyPrivateClassBean extends BaseBean {

    private List<MyPrivateClass> data;

    public List<MyPrivateClass> getData() {
        return data;
    }

    /**
     * One bought private class; classCount and surplusCount are shown as text.
     */
    public static class MyPrivateClass {

        private String id;
        private String pic;
        private String product_name;
        /**
         * Both counts stay strings, so any arithmetic on them needs Integer.parseInt first and
         * must cope with null or non-numeric text.
         */
        private String classCount;
        private String surplusCount;
        private String venue_name;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getClassCount() {
            return classCount;
        }

        public String getSurplusCount() {
            return surplusCount;
        }

        public String getVenue_name() {
            return venue_name;
        }
    }
}
