/*
 * Exercises the location-asking screen with both the GPS and network providers off, through three
 * exits: back from registration, Settings round trips from the main screen, and the close button.
 * Each caller starts the asker for a result. The test builds the asker from that intent and hands
 * its result code back to the caller by hand. Registration finishes on cancel, while main stays
 * open on success. One shadow LocationManager is shared by all three parts, so turning GPS on in
 * the middle still holds when the close button is tested.
 */
package com.cynerix.android.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.registration.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeoAskerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void locationOffAsksUntilEnabledOrCancelled() throws Exception {
        TestHost.api();
        // With both providers off, the callers built below start the asker for a result. The test
        // then takes that pending request as the asker's intent.
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The intent registration started for a result is reused to build the asker, so the result
        // can be routed back through receiveResult.
        ShadowActivity.IntentForResult ask = shadowOf(registration).getNextStartedActivityForResult();
        GeoAskerActivity asker = Robolectric.buildActivity(GeoAskerActivity.class, ask.intent).setup().get();
        // Back leaves the asker finishing with RESULT_CANCELED.
        asker.onBackPressed();
        assertTrue(asker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asker).getResultCode());
        // Passing the cancel back makes registration finish as well; it does not go on without a
        // location source.
        shadowOf(registration).receiveResult(ask.intent, shadowOf(asker).getResultCode(), null);
        assertTrue(registration.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ask = shadowOf(main).getNextStartedActivityForResult();
        asker = Robolectric.buildActivity(GeoAskerActivity.class, ask.intent).setup().get();
        ShadowActivity.IntentForResult settings = openSettings(asker);
        // Returning from Settings with both providers still off keeps the asker open, ready to ask
        // again.
        shadowOf(asker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(asker.isFinishing());
        settings = openSettings(asker);
        // GPS is enabled before the second return. The asker's check on return now finds a
        // provider and finishes with RESULT_OK, even though Settings itself answered
        // RESULT_CANCELED.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(asker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(asker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(asker).getResultCode());
        // The main screen gets RESULT_OK and stays open, unlike registration on cancel.
        shadowOf(main).receiveResult(ask.intent, shadowOf(asker).getResultCode(), null);
        assertFalse(main.isFinishing());

        // GPS is still on here, so the close button cancels regardless of provider state.
        asker = Robolectric.buildActivity(GeoAskerActivity.class, ask.intent).setup().get();
        asker.findViewById(R.id.btnClose).performClick();
        // The condition is already true, so this call only gives the click's queued work its turn
        // before the checks.
        TestHost.waitUntil(() -> true);
        assertTrue(asker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asker).getResultCode());
    }

    /**
     * Taps the settings button and returns the activity it started for a result, after checking
     * that it targets the system location source settings action.
     */
    private static ShadowActivity.IntentForResult openSettings(GeoAskerActivity asker) throws Exception {
        asker.findViewById(R.id.btnLocationSettings).performClick();
        TestHost.waitUntil(() -> true);
        ShadowActivity.IntentForResult settings = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        return settings;
    }
}
