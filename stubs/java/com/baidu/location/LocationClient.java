/*
 * Stand-in for Baidu's location SDK (not served; a location client is a device). It reports the
 * fix that the system property "baidu.location" gives as "longitude,latitude,city,address", on
 * the main thread, a second after start as a device takes to find it; without it the fix has no
 * city. With a scan span it reports again after each span until stopped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.postDelayed(mReport, 1000);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    static BDLocation currentFix() {
        String setting = System.getProperty("baidu.location", "");
        String[] parts = setting.split(",", 4);
        if (parts.length < 4) {
            return new BDLocation(0, 0, 0, null, null);
        }
        return new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), 30, parts[2], parts[3]);
    }
}
