package com.cynerix.android.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cynerix.android.AppSettings;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.launcher.LauncherActivity;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;
import com.cynerix.android.social.SocialNetworkState;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import stubs.login.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a user registered through VK as AppSettings stores one (the VK app itself signed out, so the
 * stored profile stays), a location fix, then launch to the main screen.
 */
public final class MainScreenHost {

    public static final double LAT = 55.7580, LON = 37.6150;
    /** The account photo, a file Picasso can load here. */
    private static final String PHOTO = new File("src/main/res/drawable/ic_vk.png").toURI().toString();

    private MainScreenHost() {
    }

    public static ActivityController<MainActivity> start() throws Exception {
        TestHost.api();
        JSONObject account = StandIn.account("vk");
        SocialNetworkState vk = new SocialNetworkState();
        vk.setAuthToken("vk-token");
        vk.setUserId(account.getString("id"));
        vk.setFirstName(account.getString("first_name"));
        vk.setLastName(account.getString("last_name"));
        vk.setPhotoUrl(PHOTO);
        vk.setFriendsCount(150);
        vk.setIsUsed(true);
        vk.setIsMainNetwork(true);
        AppSettings settings = IconnApp.get().settings();
        settings.setSocialNetworkState(SocialNetworkNames.VK, vk);
        settings.setJWT("jwt");
        settings.setUserCity("Москва");
        settings.setTutorialShown();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        shadowOf((LocationManager) IconnApp.get().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    /** Lets the display run frames as the host would (drawers slide on draw): clock steps and draws. */
    public static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** A later request answered in full, so the requests the app sent before it have reached the server. */
    public static void settle() throws Exception {
        IconnApp.get().restAPI().getNewsGroups().execute();
        TestHost.waitUntil(() -> true);
    }
}
