package com.dortator.carservant.app;

import android.app.Application;

import com.dortator.carservant.model.enity.LocationInfo;

/**
 * The app's Application. It holds the current location and what the car choice is for:
 * 0 adds a car, 1 leads to maintenance, 2 leads to a new car.
 */
public class CarApplication extends Application {
    private LocationInfo mCurrentLocation;
    private int mCurrentSelectCarType;

    public LocationInfo getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(LocationInfo currentLocation) {
        mCurrentLocation = currentLocation;
    }

    public int getCurrentSelectCarType() {
        return mCurrentSelectCarType;
    }

    public void setCurrentSelectCarType(int currentSelectCarType) {
        mCurrentSelectCarType = currentSelectCarType;
    }
}
