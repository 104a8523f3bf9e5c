package com.evletix.hdbeta.calendar.bean;

/**
 * One day of the calendar strip; million is the day's start in epoch milliseconds.
 */
public class DateEntity {

    public long million;
}
