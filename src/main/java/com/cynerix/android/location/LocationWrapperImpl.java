/*
 * Wraps a fused location client from Google Play Services and publishes positions on the shared
 * Otto bus. The constructor registers with the bus and builds the client and a high-accuracy
 * request, but nothing runs until connect. onConnected posts the last known fix and then requests
 * periodic updates, each of which refreshes mActualLocation. disconnect stops updates, saves the
 * latest coordinates to settings and unregisters, so the producer of a later instance can start
 * from that saved value.
 */
package com.cynerix.android.location;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.cynerix.android.BusProvider;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.utils.AppUtils;
import com.cynerix.android.utils.Log;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.lang.ref.WeakReference;

/**
 * Wrapper around Google Play Services location API
 * Following events are posted to Bus:
 * <ul>
 * <li><b>LocationDisabledEvent</b> when location setting is disabled</li>
 * <li><b>PlayServicesConnectionFailedEvent</b> when Google Play Services connection fail</li>
 * <li><b>NewLocationEvent</b> when new location is obtained</li>
 * </ul>
 */
public class LocationWrapperImpl implements LocationWrapper, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = Log.tag(LocationWrapperImpl.class);

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationCoordinates mActualLocation;
    private int mUpdateIntervalMs;
    /**
     * Held weakly so a finished Activity is not kept alive. It is null when built without an
     * Activity, in which case failures are only posted as events.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Set once a failure is handled and cleared only by stopResolvingError; while it is set,
     * onConnectionFailed does nothing.
     */
    private boolean mIsResolvingError;
    /**
     * Stays 0 until the first fix, so the first update always counts as new.
     */
    private long mLastLocationUpdateTime;

    public LocationWrapperImpl(int updateIntervalMs) {
        this(null, updateIntervalMs);
    }

    public LocationWrapperImpl(Activity activity, int updateIntervalMs) {
        // Bus errors are logged and swallowed, so the client is still built.
        try {
            // On registration Otto also calls produceLastLocation for any NewLocationEvent
            // subscribers that already exist.
            bus().register(this);

            if (!AppUtils.isLocationEnabled()) {
                bus().post(new LocationDisabledEvent());
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }

        if (activity != null) {
            mActivityRef = new WeakReference<>(activity);
        }

        mGoogleApiClient = new GoogleApiClient.Builder(IconnApp.get())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(updateIntervalMs);
        // Example: a 10000 ms interval gives a 5000 ms fastest interval. Integer division means 1
        // ms gives 0.
        mLocationRequest.setFastestInterval(updateIntervalMs / 2);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mUpdateIntervalMs = updateIntervalMs;
    }

    public void connect() {
        Log.debug(TAG, "[connect]");
        mGoogleApiClient.connect();
    }

    public boolean isConnected() {
        return mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting();
    }

    public void disconnect() {
        Log.debug(TAG, "[disconnect]");
        // removeLocationUpdates needs a connected client, so it is skipped while the client is
        // only connecting.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        // A connection still pending is cancelled too, so onConnected does not request updates.
        mGoogleApiClient.disconnect();

        if (mActualLocation != null) {
            IconnApp.get().settings().setLastDeviceLocation(mActualLocation);
        }

        // Otto throws IllegalArgumentException when unregistering an object that is not
        // registered; here it is only logged.
        try {
            bus().unregister(this);
        } catch (IllegalArgumentException e) {
            Log.error(TAG, "", e);
        }
    }

    @Produce
    public NewLocationEvent produceLastLocation() {
        // Falls back to the location saved by disconnect. The next line needs this to be non-null.
        if (mActualLocation == null) {
            mActualLocation = IconnApp.get().settings().getLastDeviceLocation();
        }
        return new NewLocationEvent(mActualLocation.getLat(), mActualLocation.getLon());
    }

    public void stopResolvingError() {
        Log.debug(TAG, "[stopResolvingError]");
        mIsResolvingError = false;
    }

    public void onErrorResolved() {
        Log.debug(TAG, "[onErrorResolved]");
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.debug(TAG, "[onConnected]");

        // getLastLocation returns null when no fix is cached; in that case only the update request
        // below runs.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location != null) {
            mActualLocation = new LocationCoordinates(location.getLatitude(), location.getLongitude());
            bus().post(new NewLocationEvent(location.getLatitude(), location.getLongitude()));
            mLastLocationUpdateTime = System.currentTimeMillis();
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.error(TAG, "Connection with Play Services suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.error(TAG, "Connection with Play Services failed");
        if (!mIsResolvingError) {
            // Resolution needs a live Activity that is not finishing, and its result comes back to
            // that Activity under REQUEST_RESOLVE_ERROR. onErrorResolved then reconnects, and
            // stopResolvingError re-arms this handler.
            if (result.hasResolution() && getActivity() != null) {
                try {
                    mIsResolvingError = true;
                    result.startResolutionForResult(getActivity(), REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be sent, the client reconnects with the flag
                    // still set.
                    mGoogleApiClient.connect();
                }
            } else {
                bus().post(new PlayServicesConnectionFailedEvent(result.getErrorCode()));
                mIsResolvingError = true;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.debug(TAG, "[onLocationChanged]" + location);
        if (location != null) {
            mActualLocation = new LocationCoordinates(location.getLatitude(), location.getLongitude());
            // Every fix is stored, but it is posted only if more than half the interval has passed
            // since the previous fix. Example: with a 10000 ms interval, fixes 3000 ms apart are
            // stored silently and fixes 6000 ms apart are posted.
            if (shouldFireNewLocation(mLastLocationUpdateTime)) {
                bus().post(new NewLocationEvent(location.getLatitude(), location.getLongitude()));
            }
            mLastLocationUpdateTime = System.currentTimeMillis();
        }
    }

    private Activity getActivity() {
        return (mActivityRef != null) && (mActivityRef.get() != null) && !mActivityRef.get().isFinishing()
                ? mActivityRef.get()
                : null;
    }

    private boolean shouldFireNewLocation(long lastLocationUpdateTime) {
        return System.currentTimeMillis() - lastLocationUpdateTime > mUpdateIntervalMs / 2;
    }

    private Bus bus() {
        return BusProvider.get();
    }

}
