package com.cynerix.android.social;

import android.app.Activity;

import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.social.controller.FbController;
import com.facebook.GraphRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.login.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FbControllerTest {

    @Test
    public void aLoginAfterAPublishPermissionRequestReachesTheLoginListener() throws Exception {
        StandIn.signIn("facebook");
        FbController fb = IconnApp.get().getFBController();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        CheckInData data = new CheckInData();
        data.setCheckInMsg("Обедаем в Околице");
        data.setPlaceLocation(new LocationCoordinates(55.75, 37.61));
        fb.makePost(activity, data, new PostResultListener() {
            @Override
            public void onSuccess(BaseSocialController.SocialNetworkNames networkName) {
                results.add("posted");
            }

            @Override
            public void onError(BaseSocialController.SocialNetworkNames networkName, String errMsg) {
                results.add("post failed");
            }
        });
        answerLogin(fb, activity);
        // The post's Graph request answers through executeAsync, so the test waits for the
        // callback instead of asserting at once.
        TestHost.waitUntil(() -> results.size() == 1);

        fb.authorize(activity, new SocialListener() {
            @Override
            public void onSuccess() {
                results.add("signed in");
            }

            @Override
            public void onError(String message) {
                results.add(message);
            }
        });
        answerLogin(fb, activity);
        TestHost.waitUntil(() -> results.size() == 2);
        assertEquals(Arrays.asList("posted", "signed in"), results);
        // A single feed entry shows that the sign-in flow did not post a second time.
        assertEquals(1, GraphRequest.feed().size());
    }

    /** The stand-in login screen answers OK, and the result reaches the SDK as SocialActivity hands it on. */
    private static void answerLogin(FbController fb, Activity activity) {
        // getNextStartedActivityForResult removes what it returns, so the second call gets the
        // authorize login's request, not the post's again.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // The request code must be the one LoginManager started with, or the stub's
        // onActivityResult returns false and no listener hears. The stub ignores the null Intent.
        fb.getCallbackManager().onActivityResult(requestCode, Activity.RESULT_OK, null);
    }
}
