/*
 * Adapts Retrofit's callback into two outcomes. A non-null response with a success status passes
 * its body to onSuccess. An HTTP error status, a null response or a transport failure is logged
 * and reported through onError. Both entry points are final, so subclasses supply only the two
 * abstract handlers.
 */
package com.cynerix.android.rest;

import android.support.annotation.Nullable;

import com.cynerix.android.utils.Log;

import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    private static final String TAG = Log.tag(BaseCallback.class);

    @Override
    public final void onResponse(Response<T> response) {
        if (isResponseSuccess(response)) {
            Log.debug(TAG, "[onResponse] API request SUCCESS. Code = " + response.code());
            onSuccess(response.body());
        } else {
            Log.error(TAG, "[onResponse] API request HTTP error. Code = " + (response != null ? response.code() : "Unknown"));
            onError();
        }
    }

    /**
     * Transport failures, such as a timeout or no connection, are logged and go to onError.
     */
    @Override
    public final void onFailure(Throwable t) {
        Log.error(TAG, "[onFailure] API Request failed", t);
        onError();
    }

    private boolean isResponseSuccess(Response<T> response) {
        return response != null && response.isSuccess();
    }

    /**
     * The body can be null even on success, as with calls typed Void.
     */
    public abstract void onSuccess(@Nullable T response);

    public abstract void onError();
}
