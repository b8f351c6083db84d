/*
 * Runs one long Robolectric scenario. It registers through VK with a fixed GPS fix and a geocoder
 * answer, then works the profile screen's network switches. TestState resets shared state first.
 * The ApiServer returned by TestHost is then read to see what the app sent, and IconnApp supplies
 * the social controllers whose state is checked. The helpers find the switch inside a network row
 * and answer the login screen a tap opens, so each login call expects that tap to start an
 * activity for result.
 */
package com.cynerix.android.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestGeocoder;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.registration.FetchCityIntentService;
import com.cynerix.android.registration.RegistrationActivity;
import com.cynerix.android.social.BaseSocialController;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.api.ApiServer;

import static com.cynerix.android.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Job 15: a user signed up through VK in Москва links Facebook, turns VK off and on, cancels a Twitter login. */
    @Test
    public void switchesLinkAndUnlinkNetworks() throws Exception {
        // Reset comes before the server, geocoder and location are set up for this scenario.
        TestState.reset();
        final ApiServer api = TestHost.api();
        TestGeocoder.answer("Москва");
        // The fix is made the last known GPS location, so registration has coordinates to look up
        // a city for, and the geocoder is told to answer Москва.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.62);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Robolectric only records started services, so each pass runs the next city lookup by
        // hand and stops once the supported-city block is on screen.
        waitUntil(() -> {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Robolectric.buildIntentService(FetchCityIntentService.class, service).create().handleIntent();
            }
            return registration.findViewById(R.id.citySupported).isShown();
        });
        // A successful VK login finishes the registration screen, which is the signal that sign-up
        // is done.
        login(registration, R.id.btnRegVK, Activity.RESULT_OK);
        waitUntil(registration::isFinishing);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Иван Петров", ((TextView) profile.findViewById(R.id.fullName)).getText().toString());
        assertEquals("Москва", ((TextView) profile.findViewById(R.id.location)).getText().toString());
        // VK is the network the user signed up with, so its switch is on and usable, while the OK
        // and FS rows stay disabled.
        Switch vk = toggle(profile, R.id.vkSwitch), fb = toggle(profile, R.id.fbSwitch), tw = toggle(profile, R.id.twSwitch);
        assertTrue(vk.isChecked() && vk.isEnabled());
        assertFalse(fb.isChecked() || tw.isChecked());
        assertFalse(toggle(profile, R.id.okSwitch).isEnabled() || toggle(profile, R.id.fsSwitch).isEnabled());

        BaseSocialController vkNet = IconnApp.get().getVKController();
        // VK switches off and back on by tapping alone, with no login screen, and each tap is
        // reflected in the controller's isUsed state.
        vk.performClick();
        assertFalse(vkNet.getState().isUsed());
        vk.performClick();
        assertTrue(vkNet.getState().isUsed());

        final BaseSocialController fbNet = IconnApp.get().getFBController();
        login(profile, R.id.fbSwitch, Activity.RESULT_OK);
        // Waits for both the local controller and the server, where linked() must find the
        // Facebook token under the VK user.
        waitUntil(() -> fbNet.getState().isUsed() && linked(api, fbNet.getState().getAuthToken()));
        assertTrue(fb.isChecked());

        // A cancelled Twitter login must leave both the switch and the controller state off.
        login(profile, R.id.twSwitch, Activity.RESULT_CANCELED);
        assertFalse(tw.isChecked() || IconnApp.get().getTWController().getState().isUsed());
    }

    /** Whether the server holds the VK user with this Facebook login linked. */
    private static boolean linked(ApiServer api, String fbToken) {
        // Each user must carry a socials object; a missing VK or FB entry just means that user
        // does not match.
        for (JsonObject user : api.getUsers()) {
            JsonObject vk = user.getAsJsonObject("socials").getAsJsonObject("VK");
            JsonObject fb = user.getAsJsonObject("socials").getAsJsonObject("FB");
            // A match needs the fixed VK and Facebook user ids and a Facebook token equal to the
            // one the app holds.
            if (vk != null && fb != null && vk.get("userId").getAsString().equals("5550001")
                    && fb.get("userId").getAsString().equals("100000777") && fb.get("authToken").getAsString().equals(fbToken)) {
                return true;
            }
        }
        return false;
    }

    private static Switch toggle(Activity activity, int row) {
        // Each network row is a layout whose switch has the shared id switchStatus, so the row id
        // picks the network.
        return (Switch) activity.findViewById(row).findViewById(R.id.switchStatus);
    }

    /** Taps the button or switch, then answers the login screen it opens as the user would. */
    private static void login(Activity activity, int id, int result) throws Exception {
        // A profile row holds a switch, which gets the tap; a registration button has none, so the
        // button itself is tapped.
        View view = activity.findViewById(id), toggle = view.findViewById(R.id.switchStatus);
        (toggle != null ? toggle : view).performClick();
        // Takes the screen started by that tap; if the tap started nothing, the next line fails on
        // null.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The result carries no data intent, only the code (OK or CANCELED).
        shadowOf(activity).receiveResult(screen.intent, result, null);
        // An always-true condition makes waitUntil make one pass without waiting on any state.
        waitUntil(() -> true);
    }
}
