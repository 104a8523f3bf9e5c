package com.evletix.hdbeta.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类。Timestamps from the server are epoch seconds; calendar dates are "yyyy-MM-dd".
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return getDate(new Date());
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat(DATE).format(date);
    }

    public static String getCurrentDateTimeString(Date date) {
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    public static String getDateString(Date date) {
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    /**
     * Epoch seconds of the date.
     */
    public static long getDateToLong(Date date) {
        return date.getTime() / 1000;
    }

    /**
     * "yyyy-MM-dd" to "周一" … "周日"; "" when the date does not parse.
     */
    public static String getWeekOfDate(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE).parse(date));
            return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Length of a class from two "HH:mm" times, e.g. "10:00" and "11:30" give "90分钟".
     */
    public static String getTimeBetweenTwo(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            long minutes = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000;
            return minutes + "分钟";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Days from the first "yyyy-MM-dd" date to the second: 0 for the same day, negative when the
     * second is earlier.
     */
    public static int getDayBetweenTwo(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE);
        try {
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            // Rounded, so a day of 23 or 25 hours at a daylight-saving change still counts as one.
            return (int) Math.round(diff / 86400000.0);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Zero-based, as Calendar.set expects.
     */
    public static int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Epoch seconds to yyyy-MM-dd.
     */
    public static String getVenueTime(long seconds) {
        return new SimpleDateFormat(DATE).format(new Date(seconds * 1000));
    }

    /**
     * Epoch seconds to HH:mm.
     */
    public static String getTime(long seconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
    }

    /**
     * Epoch seconds, as text, in the given pattern; "" for an empty or non-numeric value.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (StringUtil.isNullOrEmpty(seconds)) {
            return "";
        }
        try {
            return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }
}
