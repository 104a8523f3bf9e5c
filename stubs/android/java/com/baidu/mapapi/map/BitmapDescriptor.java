/*
 * Stand-in for the Baidu Map SDK (not served; needs native libraries): a marker image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
