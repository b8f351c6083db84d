/*
 * Checks LocationWrapperImpl's rate limit on fixes, the event it produces when a bus subscriber
 * registers, and disconnecting while a connect is in progress. The test class subscribes itself on
 * the Otto bus and appends each NewLocationEvent's latitude to mLatitudes, so each assertion
 * compares the latitudes delivered, in order. fix builds a GPS Location with the given latitude
 * and a fixed longitude.
 */
package com.cynerix.android.location;

import android.location.Location;
import android.content.Context;
import android.location.LocationManager;

import com.cynerix.android.BusProvider;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationWrapperImplTest {

    /**
     * Latitudes of delivered events, in arrival order; it is shared by the tests that register
     * this object on the bus.
     */
    private final List<Double> mLatitudes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Subscribe
    public void onEvent(NewLocationEvent event) {
        mLatitudes.add(event.getLat());
    }

    @Test
    public void firstFixPassesThenNoneWithinHalfTheInterval() throws Exception {
        // Interval 4000 ms. Fix 2 arrives at once after fix 1 and is dropped; fix 3 comes 2100 ms
        // later, past half the interval (2000 ms), and passes, giving [1.0, 3.0].
        LocationWrapperImpl wrapper = new LocationWrapperImpl(4000);
        BusProvider.get().register(this);
        // Registering on the bus can deliver a produced event right away; clearing here keeps only
        // the fixes below.
        mLatitudes.clear();
        wrapper.onLocationChanged(fix(1));
        wrapper.onLocationChanged(fix(2));
        // the wrapper reads the wall clock
        Thread.sleep(2100);
        wrapper.onLocationChanged(fix(3));
        assertEquals(Arrays.asList(1.0, 3.0), mLatitudes);
    }

    @Test
    public void producerGivesTheLastFixElseTheSavedLocation() {
        // No fix has arrived yet, so the event delivered on registration carries this saved
        // location: the first entry is 59.9.
        IconnApp.get().settings().setLastDeviceLocation(new LocationCoordinates(59.9, 30.3));
        LocationWrapperImpl wrapper = new LocationWrapperImpl(10000);
        BusProvider.get().register(this);
        // The first fix always passes, adding 55.0.
        wrapper.onLocationChanged(fix(55));
        wrapper.disconnect();
        // Constructing another wrapper after the first is disconnected delivers a third event,
        // 55.0. The last fix, not the saved 59.9, is what gets produced.
        new LocationWrapperImpl(10000);
        assertEquals(Arrays.asList(59.9, 55.0, 55.0), mLatitudes);
    }

    @Test
    public void disconnectWhileConnectingLeavesNoLocationUpdates() throws Exception {
        // Disconnecting right after connect, before pending work runs, must still leave the GPS
        // provider with no registered location requests.
        LocationWrapperImpl wrapper = new LocationWrapperImpl(10000);
        wrapper.connect();
        wrapper.disconnect();
        TestHost.waitUntil(() -> true);
        assertTrue(shadowOf((LocationManager) IconnApp.get().getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(37.6);
        return location;
    }
}
