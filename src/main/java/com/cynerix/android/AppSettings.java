/*
 * Persists user and app state in the default SharedPreferences: flags and strings directly, lists
 * and objects as Gson JSON strings. Every write goes through commit(), so it reaches storage
 * before the setter returns. Readers return a fixed fallback when a key is absent, such as an
 * empty string, false, 0, an empty list or the default location, so no prior setup is needed.
 * Separate instances see the same values because they all use the same preference file.
 */
package com.cynerix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynerix.android.checkin.workflow.CheckInPersistentState;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.SocialNetworkState;
import com.cynerix.android.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AppSettings {
    private static final String TAG = Log.tag(AppSettings.class);

    private static final String KEY_TUTORIAL_SHOWN = "tutorialShown";
    private static final String KEY_JWT = "jwt";
    private static final String KEY_USER_CITY = "userCity";
    private static final String KEY_FIRST_LAUNCH_PROCESSED = "firstLaunchProcessed";
    private static final String KEY_FILTER_STATE = "filterState";
    private static final String KEY_LAST_LOCATION = "lastLocation";
    private static final String KEY_INTERRUPTED_CHECKIN = "interruptedCheckin";
    private static final String KEY_WAS_LOGGED_OUT = "wasLoggedOut";
    private static final String KEY_TUTORIAL_VIEW_TIME = "tutorialViewTime";

    private SharedPreferences mPrefs;
    private Gson mGson;

    public AppSettings(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mGson = new Gson();
    }

    public void setTutorialShown() {
        mPrefs.edit().putBoolean(KEY_TUTORIAL_SHOWN, true).commit();
    }

    public boolean isTutorialShown() {
        return mPrefs.getBoolean(KEY_TUTORIAL_SHOWN, false);
    }

    public void setUserCity(String cityName) {
        mPrefs.edit().putString(KEY_USER_CITY, cityName).commit();
    }

    public String getUserCity() {
        return mPrefs.getString(KEY_USER_CITY, "");
    }

    public void setJWT(String jwt) {
        mPrefs.edit().putString(KEY_JWT, jwt).commit();
    }

    public String getJWT() {
        return mPrefs.getString(KEY_JWT, "");
    }

    /**
     * A null list is serialized as the JSON text null, which getFilterState then parses back to
     * null rather than to an empty list.
     */
    public void setFilterState(List<String> tags) {
        mPrefs.edit().putString(KEY_FILTER_STATE, mGson.toJson(tags)).commit();
    }

    /**
     * Storing the empty JSON array makes later reads yield an empty list, the same as when the key
     * was never written.
     */
    public void clearFilterState() {
        mPrefs.edit().putString(KEY_FILTER_STATE, "[]").commit();
    }

    public List<String> getFilterState() {
        String json = mPrefs.getString(KEY_FILTER_STATE, "[]");
        // TypeToken keeps the element type at runtime so Gson builds an ArrayList of String; the
        // default [] yields an empty list.
        return mGson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    public void setLastDeviceLocation(LocationCoordinates coords) {
        mPrefs.edit().putString(KEY_LAST_LOCATION, mGson.toJson(coords)).commit();
    }

    public LocationCoordinates getLastDeviceLocation() {
        String lastLocationJson = mPrefs.getString(KEY_LAST_LOCATION, "");
        // An empty string means nothing was saved, so the Config default is returned instead of a
        // parsed object.
        return lastLocationJson.isEmpty() ? Config.LOCATION_DEFAULT : mGson.fromJson(lastLocationJson, LocationCoordinates.class);
    }

    public void clearInterruptedCheckInState() {
        // Putting null removes the key, so the next load falls back to an empty string and returns
        // null.
        mPrefs.edit().putString(KEY_INTERRUPTED_CHECKIN, null).commit();
    }

    public void saveInterruptedCheckInState(CheckInPersistentState state) {
        mPrefs.edit().putString(KEY_INTERRUPTED_CHECKIN, mGson.toJson(state)).commit();
    }

    public CheckInPersistentState loadInterruptedCheckinState() {
        String json = mPrefs.getString(KEY_INTERRUPTED_CHECKIN, "");
        return json.isEmpty() ? null : mGson.fromJson(json, CheckInPersistentState.class);
    }

    /**
     * The place id itself is the preference key, so each place keeps one timestamp. Null or empty
     * ids are skipped, and getPlaceLastCheckInTime returns 0 for any place never written.
     */
    public void setPlaceLastCheckInTime(String placeId, long time) {
        if (!TextUtils.isEmpty(placeId)) {
            mPrefs.edit().putLong(placeId, time).commit();
        }
    }

    public long getPlaceLastCheckInTime(String placeId) {
        return mPrefs.getLong(placeId, 0);
    }

    /**
     * Stays false until saveLogout runs; MixpanelHelper uses it to tell a first authorization from
     * a repeated one.
     */
    public boolean wasLoggedOut() {
        return mPrefs.getBoolean(KEY_WAS_LOGGED_OUT, false);
    }

    public void saveLogout() {
        mPrefs.edit().putBoolean(KEY_WAS_LOGGED_OUT, true).commit();
    }

    public void setTutorialViewingTime(long timeMs) {
        mPrefs.edit().putLong(KEY_TUTORIAL_VIEW_TIME, timeMs).commit();
    }

    public long getTutorialViewingTime() {
        return mPrefs.getLong(KEY_TUTORIAL_VIEW_TIME, 0);
    }

    public void setFirstLaunchProcessed() {
        mPrefs.edit().putBoolean(KEY_FIRST_LAUNCH_PROCESSED, true).commit();
    }

    public boolean isFirstLaunchProcessed() {
        return mPrefs.getBoolean(KEY_FIRST_LAUNCH_PROCESSED, false);
    }

    /**
     * Removes only the city, filter and interrupted check-in. The JWT, tutorial and launch flags,
     * logout flag, place times and social states remain.
     */
    public void clear() {
        mPrefs.edit()
                .remove(KEY_USER_CITY)
                .remove(KEY_FILTER_STATE)
                .remove(KEY_INTERRUPTED_CHECKIN)
                .commit();
    }

    /**
     * Always returns a usable state. A missing, empty or unparsable entry under the network name
     * yields a fresh SocialNetworkState, and parse errors are logged, not thrown.
     */
    public SocialNetworkState getSocialNetworkState(BaseSocialController.SocialNetworkNames name) {
        SocialNetworkState state;

        try {
            String json = mPrefs.getString(name.toString(), null);

            if (json != null && !json.isEmpty()) {
                state = new Gson().fromJson(json, SocialNetworkState.class);
            } else {
                state = new SocialNetworkState();
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
            state = new SocialNetworkState();
        }

        return state;
    }

    public void setSocialNetworkState(BaseSocialController.SocialNetworkNames name, SocialNetworkState state) {
        try {

            // A null state is logged and not written, so any earlier stored state for that network
            // remains.
            if (state != null) {
                mPrefs.edit().putString(name.toString(), new Gson().toJson(state)).commit();
            } else {
                Log.error(TAG, "Social network's " + name + " state is NULL");
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }
}
