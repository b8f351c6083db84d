/*
 * Checks how the registration presenter joins two results that arrive on their own: the address
 * from the city lookup service and the city list from the server. The screen must keep loading
 * until both are in, in either order, and a city picked by hand must not be replaced by the
 * detected one. It uses the helpers of RegistrationActivityTest to run services and read the
 * screen.
 */
package com.cynerix.android.registration;

import android.view.View;

import com.cynerix.android.R;
import com.cynerix.android.TestGeocoder;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.base.IconnApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;

import static com.cynerix.android.registration.RegistrationActivityTest.close;
import static com.cynerix.android.registration.RegistrationActivityTest.counts;
import static com.cynerix.android.registration.RegistrationActivityTest.runStartedServices;
import static com.cynerix.android.registration.RegistrationActivityTest.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RegistrationPresenterTest {

    @Before
    public void setUp() throws Exception {
        // Each test builds its own server and geocoder answer after this reset.
        TestState.reset();
    }

    @Test
    public void cityIsShownOnceBothResultsArriveInEitherOrder() throws Exception {
        ApiServer api = TestHost.api();
        TestGeocoder.answer("Москва");
        ActivityController<RegistrationActivity> controller;
        // the server answers nothing while its lock is held: the address comes first
        synchronized (api) {
            controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
            // The lookup service ran while the server was held, so the address came first.
            assertTrue(runStartedServices() > 0);
            TestHost.waitUntil(() -> true);
            // Without the city list the screen must still be loading.
            assertLoading(controller.get());
        }
        // Leaving the synchronized block lets the server answer, and only then may the city
        // appear.
        awaitCity(controller.get());
        close(controller);

        // Other order: the list of three cities arrives while the started lookup service is held
        // back by not running it.
        controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        final RegistrationPresenter presenter = controller.get().getPresenter();
        TestHost.waitUntil(() -> presenter.citiesList().size() == 3);
        assertLoading(controller.get());
        runStartedServices();
        awaitCity(controller.get());
        close(controller);
    }

    @Test
    public void manualCityWinsOverTheDetectedOne() throws Exception {
        TestHost.api();
        TestGeocoder.answer("Москва");
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        RegistrationActivity activity = controller.get();
        final RegistrationPresenter presenter = activity.getPresenter();
        TestHost.waitUntil(() -> presenter.citiesList().size() == 3);
        // Index 2 of the three cities is Казань, picked before the detected Москва arrives.
        presenter.onCitySelected(presenter.citiesList().get(2));
        // The detected address is delivered only after the manual choice and must not override it.
        assertTrue(runStartedServices() > 0);
        TestHost.waitUntil(() -> true);
        assertEquals("Казань", text(activity, R.id.cityName));
        // Казань has no places, gifts or discounts, so every count reads 0.
        assertEquals("0 0 0", counts(activity));
        assertEquals("Казань", IconnApp.get().settings().getUserCity());
        close(controller);
    }

    private static void assertLoading(RegistrationActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
    }

    /**
     * Waits for the content view, then expects Москва with its counts "10 2 8".
     */
    private static void awaitCity(final RegistrationActivity activity) throws Exception {
        TestHost.waitUntil(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Москва", text(activity, R.id.cityName));
        assertEquals("10 2 8", counts(activity));
    }
}
