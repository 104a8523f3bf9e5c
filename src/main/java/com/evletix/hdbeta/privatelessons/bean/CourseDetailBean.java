/*
 * Plain data holder for the details of one single lesson or package course, with a getter and
 * setter for each field and no checks. Every value, including counts, lengths and the price, is
 * kept as a string.
 */
package com.evletix.hdbeta.privatelessons.bean;

/**
 * 单节课程或者套餐课程的详情
 */

public class CourseDetailBean {
    /**
     * name : string
     * times : 0
     * class_length : 0
     * sale_price : 1.0
     * is_member : string
     * status : string
     */

    private String name;
    /**
     * Times and class length are strings even though the sample above shows numbers, so callers
     * must parse them.
     */
    private String times;
    private String class_length;
    /**
     * The sample shows a decimal price, but it is stored as text.
     */
    private String sale_price;
    private String is_member;
    private String status;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getClass_length() {
        return class_length;
    }

    public void setClass_length(String class_length) {
        this.class_length = class_length;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
