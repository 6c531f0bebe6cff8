/*
 * Stand-in for Baidu's map SDK (not served; the map is a renderer). It keeps what the app sets on the map
 * (markers, the user's position, the shown centre or box) and hands it to its MapView to show.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final ArrayList<Marker> markers = new ArrayList<Marker>();
    private final MapView mView;
    OnMarkerClickListener markerClickListener;
    MyLocationData myLocationData;
    boolean myLocationEnabled;
    LatLng center;
    LatLngBounds bounds;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void clear() {
        markers.clear();
        mView.update();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
        }
        mView.update();
        return overlay;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        center = update.center;
        bounds = update.bounds;
        mView.update();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mView.update();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mView.update();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }
}
