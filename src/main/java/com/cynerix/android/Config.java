/*
 * Holds app-wide constants: build-type and OS-version flags evaluated once at class load, fixed
 * defaults for check-ins and location, network timeouts, and the API endpoint.
 */
package com.cynerix.android;

import android.os.Build;

import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.utils.AppUtils;

public class Config {

    public static final boolean IS_DEBUG_BUILD = AppUtils.isDebugBuild();
    public static final boolean IS_TEST_BUILD = AppUtils.isTestBuild();
    public static final boolean IS_RELEASE_BUILD = AppUtils.isReleaseBuild();
    /**
     * Debug logs stay on in every non-release build, including test builds.
     */
    public static final boolean ENABLE_DEBUG_LOGS = !IS_RELEASE_BUILD;

    public static final boolean IS_LOLLIPOP_OR_HIGHER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean IS_KITKAT_OR_HIGHER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static final String LOCALE_RU = "ru";
    public static final String CHECKIN_DEFAULT_IMAGE_URL = "https://images.example/fb/fb_700x400.png";

    public static final int CHECKIN_DEFAULT_TABLE_NUMBER = 8383;

    // default: Moscow city center
    public static final LocationCoordinates LOCATION_DEFAULT = new LocationCoordinates(55.75856460, 37.61515720);

    public static final int CONNECT_TIMEOUT_MS = 60000;
    public static final int READ_TIMEOUT_MS = 60000;

    /**
     * Compares only the language part of the app's current locale, so any regional variant of ru
     * matches.
     */
    public static final boolean isRULocale() {
        return LOCALE_RU.equals(IconnApp.get().currentLocale().getLanguage());
    }

    private static final String RELEASE_ENDPOINT = "https://release-api.app.example/";
    private static final String DEBUG_ENDPOINT = "http://debug-api.app.example/";

    /**
     * A JVM system property with this name overrides the choice. Otherwise debug builds use the
     * debug endpoint and all other builds use the release one.
     */
    public static final String ENDPOINT = System.getProperty("cynerix.endpoint", IS_DEBUG_BUILD ? DEBUG_ENDPOINT : RELEASE_ENDPOINT);
}
