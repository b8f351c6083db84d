/*
 * Callback for a social post's outcome, naming the network concerned.
 */
package com.cynerix.android.social;

public interface PostResultListener {
    void onSuccess(BaseSocialController.SocialNetworkNames networkName);
    void onError(BaseSocialController.SocialNetworkNames networkName, String errMsg);
}
