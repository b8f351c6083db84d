package com.cynerix.android.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.request.ListPlacesRequestBody;
import com.cynerix.android.launcher.LauncherActivity;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.registration.RegistrationActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Preconditions for the place, check-in result and feedback tests: a user signed up with VK, the app started again, places as the server sends them. */
public final class SignedIn {
    public static final LocationCoordinates HERE = new LocationCoordinates(55.7558, 37.6173);

    private SignedIn() {
    }

    /** Signs up through the registration screen with the VK stand-in, then starts the launcher (tags and features load). */
    public static void signUpVk() throws Exception {
        TestHost.api();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        reg.findViewById(R.id.btnRegVK).performClick();
        ShadowActivity.IntentForResult login;
        do {
            login = shadowOf(reg).getNextStartedActivityForResult();
        } while (!login.intent.getComponent().getClassName().endsWith("StandInLoginActivity"));
        shadowOf(reg).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestHost.waitUntil(() -> !IconnApp.get().settings().getJWT().isEmpty());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        TestHost.waitUntil(() -> !TagsRepository.isEmpty()
                && FeaturesRepository.getFeatureTypeById("f-flier") == FeaturesRepository.FeatureType.Flier);
        shadowOf(reg).clearNextStartedActivities();
    }

    /** Clicks and lets the main looper run, which re-enables ButterKnife's debounced clicks. */
    public static void click(View view) throws Exception {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits as TestHost.waitUntil does, moving the clock on too, for delayed work on other loopers (Picasso's retries). */
    public static void waitLate(Callable<Boolean> condition) throws Exception {
        TestHost.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** The place with this id from the server's list of places near HERE. */
    public static Place place(String id) throws Exception {
        ListPlacesRequestBody body = new ListPlacesRequestBody();
        body.setLocation(HERE);
        body.setPage(1);
        for (Place place : IconnApp.get().restAPI().getPlaces(body).execute().body().getPlaces()) {
            if (id.equals(place.getId())) {
                return place;
            }
        }
        throw new AssertionError("no place " + id);
    }

    /** The intent the place screen is opened with, as a list item sends it. */
    public static Intent placeIntent(Place place) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePlaceActivity.navigate(host, place, HERE, host.findViewById(android.R.id.content));
        return shadowOf(host).getNextStartedActivity();
    }
}
