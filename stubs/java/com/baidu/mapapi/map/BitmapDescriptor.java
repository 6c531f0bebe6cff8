/*
 * Stand-in for Baidu's map SDK (not served; the map is a renderer). An image by its resource id, decoded when the
 * map draws it.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
