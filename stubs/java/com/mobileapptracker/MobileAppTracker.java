// Stand-in for the MobileAppTracker ad-attribution service: keeps what it is given, sends nothing.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileAppTracker {
    private static MobileAppTracker sInstance;
    public final Map<String, Object> values = new HashMap<>();
    public final List<String> events = new ArrayList<>();

    public static void init(Context context, String advertiserId, String conversionKey) {
        sInstance = new MobileAppTracker();
        sInstance.put("advertiserId", advertiserId);
        sInstance.put("conversionKey", conversionKey);
    }

    public static MobileAppTracker getInstance() {
        return sInstance;
    }

    private synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        put("googleAdvertisingId", id);
        put("limitAdTracking", limitAdTracking);
    }

    public void setAndroidId(String id) {
        put("androidId", id);
    }

    public void setDeviceId(String id) {
        put("deviceId", id);
    }

    public void setMacAddress(String mac) {
        put("macAddress", mac);
    }

    public void setUserName(String name) {
        put("userName", name);
    }

    public void setUserId(String id) {
        put("userId", id);
    }

    public void setReferralSources(Activity activity) {
        put("referrer", activity.getCallingPackage());
    }

    public synchronized void measureSession() {
        events.add("session");
    }

    public synchronized void measureEvent(String name) {
        events.add(name);
    }
}
