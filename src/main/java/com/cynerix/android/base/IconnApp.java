/*
 * Acts as the process-wide application object. onCreate stores a static instance and creates the
 * REST provider. It then initializes Fabric, the VK and Facebook SDKs, and a Picasso singleton
 * whose memory cache is a fifth of available memory. Settings and the five social network
 * controllers are created lazily on first request and then reused. The controllers can be looked
 * up by network name, listed in a fixed order, filtered to the authorized ones in use, or summed
 * into a friends count. get() returns null until onCreate has run.
 */
package com.cynerix.android.base;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.cynerix.android.AppSettings;
import com.cynerix.android.Config;
import com.cynerix.android.R;
import com.cynerix.android.rest.RestAPIService;
import com.cynerix.android.rest.RestProvider;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.controller.FbController;
import com.cynerix.android.social.controller.FsController;
import com.cynerix.android.social.controller.OklController;
import com.cynerix.android.social.controller.TwController;
import com.cynerix.android.social.controller.VkController;
import com.cynerix.android.utils.AppUtils;
import com.cynerix.android.utils.Log;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.vk.sdk.VKSdk;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IconnApp extends MultiDexApplication {

    private static final String TAG = Log.tag(IconnApp.class);

    /**
     * Assigned in onCreate, so get() returns null for any code that runs before the application is
     * created.
     */
    private static IconnApp sAppContext;

    private AppSettings mAppSettings;
    private RestProvider mRestProvider;

    private VkController mVkController;
    private FbController mFBController;
    private TwController mTWController;
    private OklController mOKController;
    private FsController mFsController;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before SDK setup so that VKSdk.initialize(get()) below receives this instance
        // rather than null.
        sAppContext = this;
        mRestProvider = new RestProvider();

        initFabric();
        VKSdk.initialize(get());
        FacebookSdk.sdkInitialize(this);

        // For example, 100,000,000 available bytes give a 20,000,000-byte cache, and integer
        // division drops any remainder.
        int picassoMemoryLimitInBytes = AppUtils.getAppAvailableMemoryBytes(this) / 5;
        try {
            Picasso picasso = new Picasso.Builder(this)
                    .memoryCache(new LruCache(picassoMemoryLimitInBytes))
                    .loggingEnabled(Config.IS_DEBUG_BUILD)
                    .build();
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException ignored) {
            // The Picasso singleton instance may already be set.
        }
    }

    public static IconnApp get() {
        return sAppContext;
    }

    /**
     * Created on first call and reused afterwards; the same pattern holds for each controller
     * getter below.
     */
    public AppSettings settings() {
        if (mAppSettings == null) {
            mAppSettings = new AppSettings(this);
        }
        return mAppSettings;
    }

    public RestAPIService restAPI() {
        // Not cached here, so each call asks the provider.
        return mRestProvider.getRestAPIService();
    }

    public VkController getVKController() {
        if (mVkController == null) {
            mVkController = new VkController();
        }
        return mVkController;
    }

    public FbController getFBController() {
        if (mFBController == null) {
            mFBController = new FbController();
        }
        return mFBController;
    }

    public TwController getTWController() {
        if (mTWController == null) {
            mTWController = new TwController();
        }
        return mTWController;
    }

    public OklController getOKController() {
        if (mOKController == null) {
            mOKController = new OklController();
        }
        return mOKController;
    }

    public FsController getFsController() {
        if (mFsController == null) {
            mFsController = new FsController();
        }
        return mFsController;
    }

    /**
     * Each case returns the lazily created controller, so the same name always yields the same
     * object. An enum value with no case throws IllegalArgumentException, and a null name throws
     * NullPointerException from the switch.
     */
    public BaseSocialController getSocialControllerByName(BaseSocialController.SocialNetworkNames socialNetworkName) {
        switch (socialNetworkName) {
            case VK:
                return getVKController();
            case FB:
                return getFBController();
            case TW:
                return getTWController();
            case OK:
                return getOKController();
            case FS:
                return getFsController();
            default:
                throw new IllegalArgumentException("Unknown social network name " + socialNetworkName);
        }
    }

    public BaseSocialController getMainSocialController() {
        // Walks the enum in declaration order and returns the first controller whose isMainNetwork
        // is true, or null when none is. Any new enum constant needs a case above, or this loop
        // throws.
        for (BaseSocialController.SocialNetworkNames socialName : BaseSocialController.SocialNetworkNames.values()) {
            BaseSocialController controller = getSocialControllerByName(socialName);
            if (controller != null) {
                if (controller.isMainNetwork()) {
                    return controller;
                }
            }
        }
        return null;
    }

    public List<BaseSocialController> socialControllers() {
        // Builds a fresh list on each call through an anonymous ArrayList subclass, in the order
        // VK, FB, TW, OK, FS. Changing the list does not change the controller fields.
        return new ArrayList<BaseSocialController>() {{
            add(getVKController());
            add(getFBController());
            add(getTWController());
            add(getOKController());
            add(getFsController());
        }};
    }

    public List<BaseSocialController> usedControllers() {
        List<BaseSocialController> controllers = new ArrayList<>();
        for (BaseSocialController controller : socialControllers()) {
            // Keeps the order of socialControllers and includes only authorized controllers whose
            // state reports isUsed.
            if (controller.isAuthorized() && controller.getState().isUsed()) {
                controllers.add(controller);
            }
        }
        return controllers;
    }

    public int totalSocialFriendsCount() {
        int total = 0;
        for (BaseSocialController controller : socialControllers()) {
            // Unauthorized controllers and those without state add nothing; two counted
            // controllers with 10 and 25 friends give 35.
            if (!controller.isAuthorized()) continue;
            if (controller.getState() == null) continue;
            total += controller.getState().getFriendsCount();
        }
        Log.debug(TAG, "[totalSocialFriendsCount] " + total);
        return total;
    }

    public Locale currentLocale() {
        return getResources().getConfiguration().locale;
    }

    private void initFabric() {
        // The consumer key and secret are read from string resources.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                getString(R.string.twitter_consumer_key),
                getString(R.string.twitter_consumer_secret));

        Twitter twitterKit = new Twitter(authConfig);

        // Debug builds register only the Twitter kit, so Crashlytics is added only in non-debug
        // builds.
        if (Config.IS_DEBUG_BUILD) {
            Fabric.with(this, twitterKit);
        } else {
            Fabric.with(this, twitterKit, new Crashlytics());
        }
    }

}
