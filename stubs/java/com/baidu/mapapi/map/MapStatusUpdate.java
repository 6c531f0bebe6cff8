/*
 * Stand-in for Baidu's map SDK (not served; the map is a renderer). A new centre, or a box to show whole.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final LatLng center;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng center, LatLngBounds bounds) {
        this.center = center;
        this.bounds = bounds;
    }
}
