/*
 * Keeps one instance for the whole process, which starts a new Baidu LocationClient with GPS on
 * and bd09ll coordinates on each locate call. The listener receives its client before start, so
 * onReceiveLocation can stop that client when the first fix arrives. A subclass that overrides
 * onReceiveLocation must still stop the client itself.
 */
package com.dortator.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Asks Baidu's location client for one fix.
 */
public class Location {
    private static Location _Instance;
    private Context mContext;

    private Location(Context context) {
        mContext = context;
    }

    public static Location getInstance(Context context) {
        // The first context given is kept for the instance's whole life, and later calls ignore
        // their argument.
        if (_Instance == null) {
            _Instance = new Location(context);
        }
        return _Instance;
    }

    /**
     * The listener gets the next fix, after which the client stops.
     */
    public void locate(MyLocationListener listener) {
        LocationClient client = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        listener.mClient = client;
        client.registerLocationListener(listener);
        client.start();
    }

    public static class MyLocationListener implements BDLocationListener {
        LocationClient mClient;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mClient.stop();
        }
    }
}
