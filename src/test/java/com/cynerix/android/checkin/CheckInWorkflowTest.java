/*
 * Drives the check-in workflow end to end against the test server and saved settings, and turns
 * each outcome into a short string kept by one shared listener. The launch helper builds the same
 * check-in data every time, starts a workflow and blocks until the listener adds a new entry.
 * Tests then compare that newest string. They cover which networks are posted to and reported, the
 * thirty-minute repeat limit, resuming a saved interrupted state, failing when no network is in
 * use, and when a saved state counts as interrupted.
 */
package com.cynerix.android.checkin;

import com.cynerix.android.TestState;
import android.app.Activity;

import com.cynerix.android.AppSettings;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.checkin.workflow.CheckInPersistentState;
import com.cynerix.android.checkin.workflow.CheckInResultListener;
import com.cynerix.android.checkin.workflow.CheckInWorkflow;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.place.SignedIn;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckInWorkflowTest {

    /**
     * Outcome strings in arrival order: "checked in" plus whether the response QR string starts
     * with "checkin-", "done" for a null response, "failed", or "too fast" plus the minutes left.
     */
    private final List<String> mResults = new ArrayList<>();
    /**
     * Snapshot of the stored interrupted state, taken when the last success was reported and read
     * by assertions after launch returns.
     */
    private CheckInPersistentState mSaved;
    private final CheckInResultListener mListener = new CheckInResultListener() {
        @Override
        public void onSuccess(CheckInResponse response) {
            mSaved = IconnApp.get().settings().loadInterruptedCheckinState(); // what a restart would resume
            mResults.add(response == null ? "done" : "checked in " + response.getQrString().startsWith("checkin-"));
        }

        @Override
        public void onFailure() {
            mResults.add("failed");
        }

        @Override
        public void onTooFastRepeatedCheckIn(int minutesRemaining) {
            mResults.add("too fast " + minutesRemaining);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void sendsOnceEveryUsedNetworkAnsweredAndWaitsThirtyMinutes() throws Exception {
        SignedIn.signUpVk();
        use(IconnApp.get().getTWController(), true); // no Twitter session: its post fails
        IconnApp.get().getFBController().getState().setAuthToken("fb"); // authorized, not used
        int sent = TestHost.api().getCheckIns().size();

        // The check-in still succeeds with Vk as the only network that posted.
        assertEquals("checked in true", launch(new CheckInWorkflow(mListener), "p1", false, false));
        // Gson reads the reported socials into a TreeMap, so keys come sorted and numbers come as
        // doubles: Twitter appears with 0 beside Vk's 150, and Facebook, which is not in use, is
        // absent.
        assertEquals("{TW=0.0, VK=150.0}", new Gson().fromJson(CheckInTest.lastCheckIn().get("socials"), TreeMap.class).toString());
        assertEquals(1, CheckInTest.vkWall().size());
        assertEquals(Arrays.asList(SocialNetworkNames.VK), mSaved.getPostedNetworks());

        AppSettings settings = IconnApp.get().settings();
        // A last check-in 17 min 30 s ago leaves 12.5 of the 30 minutes, which is reported as 12.
        settings.setPlaceLastCheckInTime("p1", System.currentTimeMillis() - 17 * 60000 - 30000);
        assertEquals("too fast 12", launch(new CheckInWorkflow(mListener), "p1", false, false));
        settings.setPlaceLastCheckInTime("p1", System.currentTimeMillis() - 30 * 60000 - 1000);
        // Just past thirty minutes, a posts-only run reports a null response: the Vk wall gains a
        // post while the server check-in count grows only by the first run.
        assertEquals("done", launch(new CheckInWorkflow(mListener), "p1", true, false));
        assertEquals(2, CheckInTest.vkWall().size());
        assertEquals(sent + 1, TestHost.api().getCheckIns().size());
        // The posts-only run also restarted the wait, so an immediate retry is refused.
        assertTrue(launch(new CheckInWorkflow(mListener), "p1", false, false).startsWith("too fast"));
    }

    @Test
    public void resumesOnlyWhatIsLeftAndFailsWithoutNetworks() throws Exception {
        SignedIn.signUpVk();
        use(IconnApp.get().getTWController(), true);
        int sent = TestHost.api().getCheckIns().size();
        // Saved state where Vk is posted and the server check-in is registered, while Twitter, in
        // use, has no post.
        CheckInPersistentState state = new CheckInPersistentState("p2", 5, false);
        state.addPostedNetwork(SocialNetworkNames.VK);
        state.setIsCheckInRegistered(true);
        IconnApp.get().settings().saveInterruptedCheckInState(state);

        CheckInWorkflow workflow = new CheckInWorkflow(mListener);
        assertTrue(workflow.wasInterrupted());
        // Resuming that state adds no Vk post and no server check-in, and reports a null response.
        assertEquals("done", launch(workflow, "p2", false, true));
        assertEquals(0, CheckInTest.vkWall().size());
        assertEquals(sent, TestHost.api().getCheckIns().size());
        assertFalse(new CheckInWorkflow(mListener).wasInterrupted());
        state.setIsCheckInRegistered(false); // all posted, the server check-in left: a resume sends it
        use(IconnApp.get().getTWController(), false);
        IconnApp.get().settings().saveInterruptedCheckInState(state);
        // With Twitter out of use, only the server check-in remains, so the resume registers it
        // and reports a real response.
        assertEquals("checked in true", launch(new CheckInWorkflow(mListener), "p4", false, true));

        use(IconnApp.get().getVKController(), false);
        use(IconnApp.get().getTWController(), false);
        assertEquals("failed", launch(new CheckInWorkflow(mListener), "p3", false, false));
    }

    @Test
    public void interruptedWhileAUsedNetworkOrTheServerCheckInIsLeft() {
        use(IconnApp.get().getVKController(), true);
        use(IconnApp.get().getTWController(), true);
        CheckInPersistentState state = new CheckInPersistentState("p1", 1, false);
        List<Boolean> interrupted = new ArrayList<>();
        // States are collected in order: nothing done; Vk posted and check-in registered with
        // Twitter left; both posted without the check-in; everything done. Only the last is not
        // interrupted.
        interrupted.add(state.isInterrupted());
        state.addPostedNetwork(SocialNetworkNames.VK);
        state.setIsCheckInRegistered(true);
        interrupted.add(state.isInterrupted());
        state.setIsCheckInRegistered(false);
        state.addPostedNetwork(SocialNetworkNames.TW);
        interrupted.add(state.isInterrupted());
        state.setIsCheckInRegistered(true);
        interrupted.add(state.isInterrupted());
        assertEquals(Arrays.asList(true, true, true, false), interrupted);
    }

    /**
     * Gives the network a token only when it is unauthorized, so a session from sign-up is kept,
     * then sets its in-use flag.
     */
    private static void use(BaseSocialController controller, boolean used) {
        if (!controller.isAuthorized()) {
            controller.getState().setAuthToken("token");
        }
        controller.getState().setIsUsed(used);
    }

    /**
     * Sends one check-in for the place and returns the newest listener result; the size taken
     * before the call lets the wait end only on an entry this launch added.
     */
    private String launch(CheckInWorkflow workflow, String placeId, boolean postsOnly, boolean resume) throws Exception {
        CheckInData data = new CheckInData();
        data.setPlaceId(placeId);
        data.setPlaceLocation(new LocationCoordinates(55.75, 37.61));
        data.setImageUrl("https://images.example/offers/none.jpg");
        data.setCheckInMsg("Чекин");
        data.setBonusValue("10");
        data.setTableNumber(5);
        data.setPostsOnly(postsOnly);
        int before = mResults.size();
        workflow.launch(data, Robolectric.buildActivity(Activity.class).get(), resume);
        SignedIn.waitLate(() -> mResults.size() > before);
        return mResults.get(mResults.size() - 1);
    }
}
