package com.cynerix.android.entity;

import org.parceler.Parcel;

/**
 * Read by Gson and copied field by field in LocationCoordinates$$Parcelable and Place$$Parcelable.
 */
@Parcel
public class LocationCoordinates {
    double lat;
    double lon;

    public LocationCoordinates() {

    }

    public LocationCoordinates(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
