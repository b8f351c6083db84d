package com.cynerix.android.location;

/**
 * Posted to Bus when a new device location is obtained
 */
public class NewLocationEvent {

    private double mLat;
    private double mLon;

    public NewLocationEvent(double lat, double lon) {
        mLat = lat;
        mLon = lon;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }
}
