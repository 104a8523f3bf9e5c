/*
 * Works on "yyyy-MM-dd" dates: it formats today and shifts a date by whole days with Calendar, so
 * month and year boundaries roll over.
 */
package com.evletix.hdbeta.calendar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历用的日期计算，日期格式 yyyy-MM-dd
 */
public class DataUtils {
    public static final String FORMAT = "yyyy-MM-dd";

    /**
     * 今天，按给定格式
     */
    public static String getCurrDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * The date days days after date (before it when negative).
     */
    public static String getSomeDays(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}
