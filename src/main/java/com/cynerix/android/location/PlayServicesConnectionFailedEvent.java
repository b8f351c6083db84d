package com.cynerix.android.location;

/**
 * Posted to Bus when connection with Google Play Services fails
 */
public class PlayServicesConnectionFailedEvent {

    /**
     * Error code taken from the ConnectionResult of the failed connection.
     */
    private int mErrorCode;

    public PlayServicesConnectionFailedEvent(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
