/*
 * Stand-in for Tencent Bugly's upgrade module (served 1.4.2 fails to load on the JVM, later
 * versions are androidx): there is no upgrade server, so every check finds no newer version and
 * says so.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

public class Beta {

    /** Set by Bugly.init. */
    public static Context context;

    public static void checkUpgrade() {
        if (context != null) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
