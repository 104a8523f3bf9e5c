/*
 * Stand-in for the Baidu Map SDK (not served by any registry; it needs native Android
 * libraries), a map renderer: an empty view in the layout that holds its BaiduMap; no map tiles
 * are drawn and the lifecycle calls have nothing to start or stop.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
