/*
 * Contract for a location source that connects, disconnects and tracks error-resolution state.
 */
package com.cynerix.android.location;

public interface LocationWrapper {

    int REQUEST_RESOLVE_ERROR = 1001;
    String DIALOG_ERROR_TAG = "dialog_error";

    void connect();
    boolean isConnected();
    void disconnect();

    void stopResolvingError();
    void onErrorResolved();

}
