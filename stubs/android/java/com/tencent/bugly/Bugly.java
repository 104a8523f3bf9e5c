/*
 * Stand-in for Tencent Bugly's crash-report/upgrade SDK (served 1.4.2 fails to load on the JVM,
 * later versions are androidx): a crash-report and upgrade service, so nothing is reported; it
 * only keeps the context for Beta's upgrade answer.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Beta.context = context.getApplicationContext();
    }
}
