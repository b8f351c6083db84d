/*
 * Callback for the outcome of a social auth or user-info request.
 */
package com.cynerix.android.social;

public interface SocialListener {
    void onSuccess();
    void onError(String message);
}
