/*
 * Returns the screen's width or height in pixels, read afresh on each call by filling a new
 * DisplayMetrics from the default display of the activity's window manager.
 */
package com.evletix.hdbeta.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class DensityUtil {

    public static int getWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
