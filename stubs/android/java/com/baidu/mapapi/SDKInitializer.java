/*
 * Stand-in for the Baidu Map SDK (not served by any registry; it needs native Android
 * libraries), a map renderer: nothing to set up, since the stand-in MapView draws no map.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
