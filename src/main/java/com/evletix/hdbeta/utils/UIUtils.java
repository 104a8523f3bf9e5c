/*
 * Static helpers for toasts, intent extras, device and version info, click throttling and dp/px/sp
 * conversion; all app-wide lookups go through App.get(). The only shared state is the time of the
 * last accepted click.
 */
package com.evletix.hdbeta.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.evletix.hdbeta.App;

/**
 * 界面相关的小工具
 */
public class UIUtils {
    /**
     * Shared by every caller, so a tap on one view can block a tap on another within 500 ms.
     */
    private static long lastClickTime;

    public static void showT(String msg) {
        Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * String extra of the activity's intent, null when absent.
     */
    public static String getStr4Intent(Activity activity, String key) {
        return activity.getIntent().getStringExtra(key);
    }

    /**
     * int extra of the activity's intent, 0 when absent.
     */
    public static int getInt4Intent(Activity activity, String key) {
        return activity.getIntent().getIntExtra(key, 0);
    }

    /**
     * ANDROID_ID, or the build serial where the device gives none.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtil.isNullOrEmpty(id) ? Build.SERIAL : id;
    }

    public static String getVersion() {
        try {
            return App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string stands for an unknown version name.
            return "";
        }
    }

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Calls at 0, 300 and 600 ms return false, true, false, because a rejected call leaves the
        // stored time unchanged.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive results to the nearest integer, e.g. 3 dp at
        // density 1.5 is 4.5 and becomes 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, rather than density.
     */
    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
