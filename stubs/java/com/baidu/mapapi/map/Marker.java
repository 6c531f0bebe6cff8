/*
 * Stand-in for Baidu's map SDK (not served; the map is a renderer). A marker: an icon at a point.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final BitmapDescriptor icon;
    private final LatLng position;

    Marker(BitmapDescriptor icon, LatLng position) {
        this.icon = icon;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
