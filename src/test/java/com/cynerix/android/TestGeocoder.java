package com.cynerix.android;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in tests (robolectric.properties names it for every test, so all share one
 * sandbox): answers reverse geocoding with the locality a test gives, or with no address.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    private static String sLocality;

    /** The locality of the next answers; null answers with no address. */
    public static void answer(String locality) {
        sLocality = locality;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        if (sLocality != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLocality(sLocality);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }
}
