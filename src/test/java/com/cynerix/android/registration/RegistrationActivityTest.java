/*
 * Tests the registration screen through Robolectric. It covers how the city is shown (detected,
 * unknown or picked by hand), the location asker, the Play Services error dialog and sign-up
 * through each network. open() sets the geocoder answer and a fixed GPS fix, then runs the started
 * lookup services until the content view shows. parceled() sends intents through a Parcel, as they
 * would go to another process, and runStartedServices() and the text helpers are shared with
 * RegistrationPresenterTest. Each test closes the controllers it opens.
 */
package com.cynerix.android.registration;

import com.cynerix.android.location.GeoAskerActivity;
import org.robolectric.shadows.ShadowLocationManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynerix.android.AppSettings;
import com.cynerix.android.BusProvider;
import com.cynerix.android.R;
import com.cynerix.android.TestGeocoder;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.City;
import com.cynerix.android.location.PlayServicesConnectionFailedEvent;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.social.BaseSocialController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.login.StandInLoginActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * Read again after each reset in setUp, so assertions see the app's current settings.
     */
    private AppSettings mSettings;

    @Before
    public void setUp() throws Exception {
        // Reset runs before anything else, and TestHost.api() is called only for its effect; the
        // server it returns is not kept.
        TestState.reset();
        TestHost.api();
        mSettings = IconnApp.get().settings();
    }

    @Test
    public void detectedCityShowsItsCountsElseNotSupported() throws Exception {
        // Москва is a served city: its place, gift and discount counts read "10 2 8", and it is
        // saved as the user's city.
        ActivityController<RegistrationActivity> controller = open("Москва");
        RegistrationActivity activity = controller.get();
        assertEquals("Москва", text(activity, R.id.cityName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.citySupported).getVisibility());
        assertEquals("10 2 8", counts(activity));
        assertEquals("Москва", mSettings.getUserCity());
        close(controller);

        // Тула is a real but unserved city, and null stands for a lookup that found no address;
        // both show the not-supported block.
        for (String locality : new String[]{"Тула", null}) {
            controller = open(locality);
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.cityNotSupported).getVisibility());
            assertEquals(View.GONE, controller.get().findViewById(R.id.citySupported).getVisibility());
            // a failed lookup (no address) is an unknown city: no "your city" header with an error in it
            assertEquals(locality == null ? View.GONE : View.VISIBLE, controller.get().findViewById(R.id.yourCityHeader).getVisibility());
            close(controller);
        }
        // Neither the unserved nor the unknown city replaces the city saved by the first open.
        assertEquals("Москва", mSettings.getUserCity());
    }

    @Test
    public void cityIsDetectedOnceLocationIsTurnedOnAtTheAsker() throws Exception {
        // With both providers off, registration cannot get a fix and starts GeoAskerActivity for
        // result.
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        TestHost.waitUntil(() -> true);
        ShadowActivity.IntentForResult ask = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(GeoAskerActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Pause and stop play the screen going behind the asker.
        controller.pause().stop();

        // GPS is turned on before the asker's OK arrives, so the restarted screen can find the
        // fix.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(controller.get()).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // Passing the controller makes open() restart it rather than build a new one, then wait
        // for the city.
        open("Москва", controller.restart());
        assertEquals("Москва", text(controller.get(), R.id.cityName));
        assertEquals("10 2 8", counts(controller.get()));
        close(controller);
    }

    @Test
    public void selectedCityIsShownAndSaved() throws Exception {
        // Starts with the unserved Тула, so the picker is the way to a served city.
        ActivityController<RegistrationActivity> controller = open("Тула");
        RegistrationActivity activity = controller.get();
        activity.findViewById(R.id.btnSelectCity).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Both the request and the result go through parceled(), so extras that could not cross a
        // process would fail here.
        CitySelectionActivity picker = Robolectric.buildActivity(CitySelectionActivity.class, parceled(request.intent)).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // Three cities are offered, and the second row (index 1) is Санкт-Петербург.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Санкт-Петербург", text(list.getChildAt(1), R.id.name));
        list.getChildAt(1).performClick();
        // Tapping a row returns the choice and finishes the picker.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));

        assertEquals("Санкт-Петербург", text(activity, R.id.cityName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.citySupported).getVisibility());
        // Санкт-Петербург's counts, "2 1 1", replace Тула's not-supported block.
        assertEquals("2 1 1", counts(activity));
        assertEquals("Санкт-Петербург", mSettings.getUserCity());

        // An empty city list shows the empty view instead of the list.
        CitySelectionActivity empty = Robolectric.buildActivity(CitySelectionActivity.class,
                CitySelectionActivity.buildIntent(activity, new ArrayList<City>())).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());
        close(controller);
    }

    @Test
    public void playServicesErrorDialogOkShowsNoErrorAndTheDialogOutlivesARecreation() throws Exception {
        ActivityController<RegistrationActivity> controller = open("Москва");
        // A Play Services failure posted on the bus opens an alert dialog; OK on it must not leave
        // the error view visible.
        BusProvider.get().post(new PlayServicesConnectionFailedEvent(1));
        TestHost.waitUntil(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(() -> true);
        assertEquals(View.GONE, controller.get().findViewById(R.id.errorView).getVisibility());

        // A second failure is posted, then the activity is recreated; the dialog must still be
        // showing afterwards.
        BusProvider.get().post(new PlayServicesConnectionFailedEvent(1));
        TestHost.waitUntil(() -> true);
        controller.recreate();
        TestHost.waitUntil(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        close(controller);
    }

    @Test
    public void signUpThroughEachNetworkOpensMainScreen() throws Exception {
        // Each row gives a network, its sign-up button and the friend count its login should
        // bring.
        Object[][] networks = {
                {BaseSocialController.SocialNetworkNames.VK, R.id.btnRegVK, 150},
                {BaseSocialController.SocialNetworkNames.FB, R.id.btnRegFB, 250},
                {BaseSocialController.SocialNetworkNames.TW, R.id.btnRegTW, 45}};
        for (Object[] network : networks) {
            BaseSocialController social = IconnApp.get().getSocialControllerByName((BaseSocialController.SocialNetworkNames) network[0]);
            // Clearing the JWT makes every pass a fresh sign-up, not a signed-in user.
            mSettings.setJWT("");
            ActivityController<RegistrationActivity> controller = open("Москва");
            final RegistrationActivity activity = controller.get();

            // A cancelled login keeps the screen open, starts nothing more, authorizes nothing and
            // keeps the city shown.
            answerLogin(activity, (Integer) network[1], Activity.RESULT_CANCELED);
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(social.isAuthorized());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.citySupported).getVisibility());

            // A successful login finishes registration, opens MainActivity, stores a JWT and makes
            // that network the main, used one.
            answerLogin(activity, (Integer) network[1], Activity.RESULT_OK);
            TestHost.waitUntil(activity::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(mSettings.getJWT().isEmpty());
            assertTrue(social.isAuthorized() && social.isMainNetwork() && social.getState().isUsed());
            assertEquals(network[2], social.getState().getFriendsCount());
            close(controller);
        }
    }

    /**
     * Taps a sign-up button and answers the login screen it starts with the given result code.
     */
    private static void answerLogin(Activity activity, int button, int result) throws Exception {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records a launch both in its for-result list and in its started list;
        // reading this one here clears it, so later getNextStartedActivity calls see only launches
        // made after this login.
        assertEquals(StandInLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, result, null);
        TestHost.waitUntil(() -> true);
    }

    /** Opens registration with a device fix and the geocoder's answer, and waits until the city is shown. */
    static ActivityController<RegistrationActivity> open(String locality) throws Exception {
        return open(locality, null);
    }

    /** The same for a started registration screen, or a new one when null. */
    static ActivityController<RegistrationActivity> open(String locality, ActivityController<RegistrationActivity> started) throws Exception {
        // Both the geocoder answer and the fix are set before the activity is built or restarted,
        // so its first lookup uses them.
        TestGeocoder.answer(locality);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.62);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Reuses a started controller; otherwise builds a new screen and takes it through setup.
        ActivityController<RegistrationActivity> controller = started != null ? started : Robolectric.buildActivity(RegistrationActivity.class).setup();
        // The content view stays hidden while the city is loading and is shown once it is ready.
        final View content = controller.get().findViewById(R.id.content);
        TestHost.waitUntil(() -> {
            runStartedServices();
            return content.getVisibility() == View.VISIBLE;
        });
        return controller;
    }

    /** Runs the services the app started, as Android would. */
    static int runStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildIntentService(FetchCityIntentService.class, intent).create().handleIntent().destroy();
            count++;
        }
        return count;
    }

    /** The intent as another process gets it. */
    static Intent parceled(Intent intent) {
        // Writes the intent out and reads it back from position 0, so extras go through the same
        // marshalling as between processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are read lazily, so the copy needs a class loader that can find the app's
        // parcelable classes.
        copy.setExtrasClassLoader(RegistrationActivityTest.class.getClassLoader());
        return copy;
    }

    static void close(ActivityController<?> controller) {
        // Runs the lifecycle down in the order Android uses: pause, then stop, then destroy.
        controller.pause().stop().destroy();
    }

    /** Places, gifts and discounts of the city shown. */
    static String counts(Activity activity) {
        // Joined with single spaces, so Москва reads "10 2 8".
        return text(activity, R.id.placeCount) + " " + text(activity, R.id.giftsCount) + " " + text(activity, R.id.discountCount);
    }

    /**
     * Accepts an Activity or a View as the parent; any other parent, or an id that is not a
     * TextView, throws a ClassCastException.
     */
    static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
