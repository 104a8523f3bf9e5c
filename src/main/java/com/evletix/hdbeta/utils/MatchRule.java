/*
 * Holds a precompiled pattern so each mobile check reuses it; null input returns false instead of
 * throwing.
 */
package com.evletix.hdbeta.utils;

import java.util.regex.Pattern;

/**
 * 输入校验规则
 */
public class MatchRule {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 手机号：11位，1开头，第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
