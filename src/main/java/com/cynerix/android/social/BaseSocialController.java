/*
 * Common base for per-network social controllers. Each subclass names its network and implements
 * posting and authorization, while this class holds the network's SocialNetworkState loaded from
 * app settings and writes it back through saveState. The listener helpers accept null listeners,
 * and the nested enum maps each network to its API name, localized label and landing URL.
 */
package com.cynerix.android.social;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;

public abstract class BaseSocialController {
    protected SocialListener mAuthResultListener;
    protected SocialNetworkState mNetworkState;

    /**
     * Each network's prefix goes in at %s; OK's empty prefix yields the template with no prefix.
     */
    private final static String LANDING_TEMPLATE = "http://%slanding.example";

    /**
     * Calls the abstract getNetworkName while this constructor runs, before subclass fields are
     * initialised, so implementations must return a constant.
     */
    public BaseSocialController() {
        mNetworkState = IconnApp.get().settings().getSocialNetworkState(getNetworkName());
    }

    // generic actions
    public abstract SocialNetworkNames getNetworkName();
    public abstract void makePost(Activity activity, CheckInData checkInData,
                                  PostResultListener postResultListener);

    // auth
    public abstract void authorize(Activity activity, SocialListener authResultListener);
    public abstract void updateUserInfo(@NonNull SocialListener userInfoResultListener);
    /**
     * Clears the token, user id and usage flags in memory only; they persist once saveState runs.
     */
    public void logout() {
        getState().setAuthToken(null);
        getState().setIsUsed(false);
        getState().setIsMainNetwork(false);
        getState().setUserId(null);
    }
    public boolean isAuthorized() {
        return mNetworkState.isAuthorized();
    }
    public boolean isMainNetwork() {
        return mNetworkState.isMainNetwork();
    }

    // UI
    public abstract int getIconResId();
    public SocialNetworkState getState() {
        return mNetworkState;
    }

    // other utils
    public void saveState() {
        IconnApp.get().settings().setSocialNetworkState(getNetworkName(), mNetworkState);
    }

    public void reportSuccess(SocialListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void reportError(SocialListener listener, String errMsg) {
        if (listener != null) {
            listener.onError(errMsg);
        }
    }

    public enum SocialNetworkNames {
        FB ("facebook", R.string.facebook, "fbinstall."),
        VK ("vkontakte", R.string.vkontakte, "vkinstall."),
        OK ("odnoklassniki", R.string.odnoklassniki, ""),
        TW ("twitter", R.string.twitter, "twinstall."),
        FS ("foursquare", R.string.foursquare, "fsinstall.");

        private String mFullName;
        private String mUIName;
        private String mLandingPrefix;

        SocialNetworkNames(String fullName, int nameResId, String landingPrefix) {
            mFullName = fullName;
            // The localized label is resolved when the enum class initialises, so the application
            // instance must already exist by then.
            mUIName = IconnApp.get().getString(nameResId);
            mLandingPrefix = landingPrefix;
        }

        public String getFullName() {
            return mFullName;
        }

        public String getIconnLandingURL() {
            return String.format(LANDING_TEMPLATE, mLandingPrefix);
        }

        public String getUIName() {
            return mUIName;
        }
    }
}
