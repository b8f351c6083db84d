/*
 * Initializes the MobileAppTracker singleton with keys from string resources and attaches device
 * identifiers to it. It then reports sessions and registrations through that tracker. resume and
 * trackRegistration act on the tracker passed to them, such as the one createAndSetup returns.
 */
package com.cynerix.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.mobileapptracker.MobileAppTracker;

public class MATHelper {

    public static MobileAppTracker createAndSetup() {
        final Context appContext = IconnApp.get();

        MobileAppTracker.init(appContext,
                appContext.getString(R.string.mat_advertiser_id),
                appContext.getString(R.string.mat_conversion_key));

        final MobileAppTracker mat = MobileAppTracker.getInstance();

        // get google ad id and limit tracking flag in background
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the advertising id lookup blocks. On any
                // failure the Android id is set instead. createAndSetup may return before this
                // finishes.
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    mat.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                } catch (Exception ex) {
                    mat.setAndroidId(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                }
            }
        }).start();

        mat.setAndroidId(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        TelephonyManager tManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        mat.setDeviceId(tManager.getDeviceId());

        // A null Wi-Fi manager or connection info ends in a caught NullPointerException, which
        // leaves the MAC address unset.
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            mat.setMacAddress(wm.getConnectionInfo().getMacAddress());
        } catch (NullPointerException e) {
        }

        return mat;
    }

    /**
     * Reads the referral sources from the activity before measuring, so the session carries them.
     */
    public static void resume(MobileAppTracker mat, Activity activity) {
        mat.setReferralSources(activity);
        mat.measureSession();
    }

    public static void trackRegistration(MobileAppTracker mat, String userId, String userName) {
        // The user name and id are set first so that the registration event is attributed to this
        // user.
        mat.setUserName(userName);
        mat.setUserId(userId);
        mat.measureEvent("registration");
    }
}
