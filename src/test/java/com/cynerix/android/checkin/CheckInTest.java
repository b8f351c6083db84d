/*
 * Drives CheckInActivity under Robolectric against the local API server from TestHost and the
 * StandIn login screens. Connecting networks raises the shown discount, and publishing posts to
 * the VK wall, the Facebook feed and Twitter, records one check-in on the server and opens the
 * result screen. A second publish shows a wait message and records nothing. Other tests cover
 * cancelling with back, resuming an interrupted check-in and a saved table number. The await
 * helpers poll through SignedIn.waitLate until the expected screen start appears.
 */
package com.cynerix.android.checkin;

import com.cynerix.android.TestState;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInPersistentState;
import com.cynerix.android.entity.Place;
import com.cynerix.android.place.SignedIn;
import com.facebook.GraphRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import stubs.login.StandIn;
import stubs.login.StandInLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * volatile because the URL handler reads it on network threads while the test thread sets and
     * clears it.
     */
    private static volatile boolean sServeImages;
    /**
     * URL.setURLStreamHandlerFactory throws if called a second time in one JVM, so this flag keeps
     * the install to once.
     */
    private static boolean sImagesInstalled;

    @Before
    public void setUp() throws Exception {
        // Clears static state left by earlier tests in the shared sandbox.
        TestState.reset();
    }

    @Test
    public void checkInPostsToUsedNetworksThenOpensTheResult() throws Exception {
        SignedIn.signUpVk();
        // Recorded here and compared at the end to prove that two publishes add only one check-in.
        int before = TestHost.api().getCheckIns().size();
        ActivityController<CheckInActivity> c = open(SignedIn.place("p1"));
        CheckInActivity a = c.get();
        // With VK alone connected, the discount shown is 15%.
        assertEquals("15%", text(a, R.id.actualDiscount));
        assertEquals("Максимальная скидка 20%", text(a, R.id.maxDiscount));
        assertEquals(View.VISIBLE, a.findViewById(R.id.editTableNumber).getVisibility());
        assertIcon(a, R.id.vkIcon, R.drawable.vk_checkin_connected);
        assertIcon(a, R.id.fbIcon, R.drawable.fb_checkin_not_connected);

        // Tapping a network that is not connected starts a login screen for a result; answering
        // RESULT_OK connects it.
        a.findViewById(R.id.fbIcon).performClick();
        answerLogin(a, Activity.RESULT_OK);
        // The discount updates after a network round trip, so it is polled; with FB connected it
        // rises to 20%.
        SignedIn.waitLate(() -> "20%".equals(text(a, R.id.actualDiscount)));
        assertIcon(a, R.id.fbIcon, R.drawable.fb_checkin_connected);
        a.findViewById(R.id.twIcon).performClick();
        answerLogin(a, Activity.RESULT_OK);
        SignedIn.waitLate(() -> icon(a, R.id.twIcon) == R.drawable.tw_checkin_connected);
        // Tapping a connected icon turns it off, and tapping again turns it back on with no new
        // login, as the icons show.
        a.findViewById(R.id.twIcon).performClick();
        assertIcon(a, R.id.twIcon, R.drawable.tw_checkin_not_connected);
        a.findViewById(R.id.twIcon).performClick();
        assertIcon(a, R.id.twIcon, R.drawable.tw_checkin_connected);

        ((TextView) a.findViewById(R.id.editTableNumber)).setText("7");
        // Images are served only inside this try; finally turns serving off so later tests see
        // unknown hosts.
        sServeImages = installImages();
        try {
            SignedIn.click(a.findViewById(R.id.btnPublishCheckin));
            // Facebook's permission screen stops the check-in screen; it restarts before the result comes.
            ShadowActivity.IntentForResult permission = awaitLogin(a);
            // The order pause, stop, restart, then receiveResult, then resume follows Android,
            // which delivers a result before onResume.
            c.pause().stop().restart();
            shadowOf(a).receiveResult(permission.intent, Activity.RESULT_OK, null);
            c.resume();
            Intent result = awaitStarted(a, CheckInResultActivity.class);
            assertEquals(7, result.getIntExtra(CheckInResultActivity.EXTRA_TABLE_NUMBER, 0));
            // The restart must not bring up the resume offer for the check-in that is still
            // running.
            assertEquals("no resume offer while it runs", null, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            sServeImages = false;
        }
        JsonObject checkIn = lastCheckIn();
        // TreeMap sorts the keys so the string is stable, and Gson reads JSON numbers into a raw
        // map as doubles, hence 150.0.
        assertEquals("p1 7 {FB=250.0, TW=45.0, VK=150.0}", checkIn.get("placeId").getAsString() + " " + checkIn.get("tableNumber")
                + " " + new Gson().fromJson(checkIn.get("socials"), TreeMap.class));
        // The wall lists the newest post first, so index 0 is this check-in's post.
        JSONObject vkPost = vkWall().get(0);
        assertEquals("Отмечаюсь в Кофейне Ромашка! #iConnApp", vkPost.getString("text"));
        assertEquals("photo", vkPost.getJSONArray("attachments").getJSONObject(0).getString("type"));
        assertEquals("Кофейня Ромашка", GraphRequest.feed().get(0).getString("name"));
        Tweet tweet = StatusesService.tweets().get(0);
        // The tweet text followed by its mediaIds list; one media id means the image was uploaded.
        assertEquals("Отмечаюсь в Кофейне Ромашка! #iConnApp bit.ly/icnntw 1", tweet.text + " " + tweet.mediaIds);

        // Advances the looper clock by 1 s before the second publish.
        shadowOf(a.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        SignedIn.click(a.findViewById(R.id.btnPublishCheckin));
        SignedIn.waitLate(() -> shows(a.getWindow().getDecorView(), "Повторный чекин будет доступен через 29 мин."));
        // The refused second publish adds nothing on the server.
        assertEquals(before + 1, TestHost.api().getCheckIns().size());
    }

    @Test
    public void backCancelsAndAnInterruptedCheckInIsResumed() throws Exception {
        SignedIn.signUpVk();
        int before = TestHost.api().getCheckIns().size();
        CheckInActivity gift = open(SignedIn.place("p7")).get();
        // Place p7 offers a gift: its name shows and the discount block is GONE.
        assertEquals("Шарик мороженого " + View.GONE, text(gift, R.id.giftName) + " " + gift.findViewById(R.id.discountContainer).getVisibility());
        Place place = SignedIn.place("p4");
        CheckInActivity a = open(place).get();
        // Place p4 shows no table field.
        assertEquals(View.GONE, a.findViewById(R.id.editTableNumber).getVisibility());
        a.findViewById(R.id.fbIcon).performClick();
        answerLogin(a, Activity.RESULT_OK);
        SignedIn.waitLate(() -> icon(a, R.id.fbIcon) == R.drawable.fb_checkin_connected);

        // Back while Facebook asks for the publish permission; the user confirms the cancel.
        SignedIn.click(a.findViewById(R.id.btnPublishCheckin));
        ShadowActivity.IntentForResult permission = awaitLogin(a);
        // Back is pressed while the permission screen is still up.
        a.onBackPressed();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Отменить чекин?", shadowOf(cancel).getTitle());
        // Confirming the cancel finishes the screen.
        SignedIn.click(cancel.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        // VK was posted before Facebook's permission was asked, so the wall has 1 post; the late
        // cancelled result must not add another.
        shadowOf(a).receiveResult(permission.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, vkWall().size());

        // Nothing to resume; this time the user leaves while the permission is asked.
        ActivityController<CheckInActivity> second = open(place);
        // assertSame: no new dialog appeared, because the cancel left nothing to resume.
        assertSame(cancel, ShadowAlertDialog.getLatestAlertDialog());
        SignedIn.click(second.get().findViewById(R.id.btnPublishCheckin));
        awaitLogin(second.get());
        // The VK post goes out while the permission screen is still up.
        SignedIn.waitLate(() -> vkWall().size() == 2);
        // Leaving without a cancel keeps the interrupted check-in saved for the next open.
        second.pause().stop().destroy();

        CheckInActivity third = open(place).get();
        // The new screen offers to resume the saved check-in.
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Незавершённый чекин", shadowOf(resume).getTitle());
        SignedIn.click(resume.getButton(DialogInterface.BUTTON_POSITIVE));
        // Resuming asks for the Facebook permission again; this time it is granted.
        answerLogin(third, Activity.RESULT_OK);
        // A place without a table field sends no table extra to the result screen.
        assertFalse(awaitStarted(third, CheckInResultActivity.class).hasExtra(CheckInResultActivity.EXTRA_TABLE_NUMBER));
        // VK is not posted again on resume, and Facebook is posted once.
        assertEquals(2, vkWall().size());
        assertEquals(1, GraphRequest.feed().size());
        assertEquals("p4 8383", lastCheckIn().get("placeId").getAsString() + " " + lastCheckIn().get("tableNumber"));
        // The cancel, the leave and the resume together record one check-in.
        assertEquals(before + 1, TestHost.api().getCheckIns().size());
    }

    @Test
    public void aResumedCheckInSendsAndShowsItsSavedTableNumber() throws Exception {
        SignedIn.signUpVk();
        // Saves an interrupted check-in for p1 with table 5 before the screen opens, so the screen
        // offers to resume it.
        IconnApp.get().settings().saveInterruptedCheckInState(new CheckInPersistentState("p1", 5, false));
        CheckInActivity a = open(SignedIn.place("p1")).get();
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Незавершённый чекин", shadowOf(resume).getTitle());
        SignedIn.click(resume.getButton(DialogInterface.BUTTON_POSITIVE));
        // The saved table 5 reaches both the result screen and the server.
        assertEquals(5, awaitStarted(a, CheckInResultActivity.class).getIntExtra(CheckInResultActivity.EXTRA_TABLE_NUMBER, 0));
        assertEquals("p1 5", lastCheckIn().get("placeId").getAsString() + " " + lastCheckIn().get("tableNumber"));
    }

    /**
     * Returns the last entry in the server's list, which these tests treat as the newest.
     */
    static JsonObject lastCheckIn() throws Exception {
        List<JsonObject> checkIns = TestHost.api().getCheckIns();
        return checkIns.get(checkIns.size() - 1);
    }

    /** The wall of the VK stand-in's account, newest post first. */
    static List<JSONObject> vkWall() {
        // The StandIn store creates the map through the supplier when none exists; walls are keyed
        // by account id.
        Map<String, List<JSONObject>> walls = StandIn.store("vk.walls", HashMap::new);
        // An account with no posts yet gives an empty list.
        return walls.getOrDefault(StandIn.account("vk").optString("id"), new ArrayList<>());
    }

    /** The check-in screen as the place screen opens it. */
    private static ActivityController<CheckInActivity> open(Place place) {
        // The same extra the place screen puts, with the place wrapped by Parceler.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class)
                .putExtra(CheckInActivity.EXTRA_PLACE, Parcels.wrap(place));
        // setup() runs the screen through create, start and resume.
        return Robolectric.buildActivity(CheckInActivity.class, intent).setup();
    }

    private static ShadowActivity.IntentForResult awaitLogin(Activity a) throws Exception {
        // A one-element array lets the lambda hand its match out.
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        SignedIn.waitLate(() -> {
            // Each call removes the entry it returns, so starts of other screens are dropped while
            // polling continues until a login appears.
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(StandInLoginActivity.class.getName())) {
                login[0] = next;
            }
            // Once found, the match stays set, so a later poll that gets null still ends the wait.
            return login[0] != null;
        });
        return login[0];
    }

    private static void answerLogin(Activity a, int result) throws Exception {
        // The login's result comes back with no data intent.
        shadowOf(a).receiveResult(awaitLogin(a).intent, result, null);
    }

    private static Intent awaitStarted(Activity a, Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        SignedIn.waitLate(() -> {
            // Like awaitLogin, but for plain starts; starts of other screens are consumed and
            // skipped.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId gives the drawable resource behind the button's image.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertIcon(Activity a, int id, int drawable) {
        assertEquals(drawable, icon(a, id));
    }

    private static boolean shows(View view, String text) {
        // Searches the whole tree at any depth and ignores visibility, so a hidden view with the
        // text also matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the network answer https images on the *.example hosts with a small PNG while sServeImages is set. */
    private static boolean installImages() throws Exception {
        if (!sImagesInstalled) {
            // Created before the factory is installed, so it keeps the default https handler. New
            // URLs built against it reuse that handler for other hosts.
            final URL defaultHttps = new URL("https://localhost/");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 40x30 image is encoded to PNG once, and its bytes are reused for every
            // response.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            final byte[] bytes = png.toByteArray();
            // Returning null for other protocols leaves their default handlers in place.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws java.io.IOException {
                    if (!u.getHost().endsWith(".example")) {
                        // Hosts outside .example are resolved against defaultHttps, so they go
                        // through the default https handler, not this one.
                        return new URL(defaultHttps, u.toString()).openConnection();
                    }
                    if (!sServeImages) {
                        // When serving is off, .example hosts fail as a failed DNS lookup would.
                        throw new UnknownHostException(u.getHost());
                    }
                    // A connection that never touches the network: it always answers 200 with a
                    // new stream over the PNG bytes.
                    return new HttpURLConnection(u) {
                        @Override public void connect() {}
                        @Override public void disconnect() {}
                        @Override public boolean usingProxy() { return false; }
                        @Override public int getResponseCode() { return 200; }
                        @Override public InputStream getInputStream() { return new ByteArrayInputStream(bytes); }
                    };
                }
            });
            sImagesInstalled = true;
        }
        // Always true; the caller stores it in sServeImages to switch serving on.
        return true;
    }
}
