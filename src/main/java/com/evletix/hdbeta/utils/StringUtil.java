package com.evletix.hdbeta.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * True for null, "" and text made only of blanks.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
