/*
 * Exercises the feedback screen through its real navigation. Ratings are set by tapping like and
 * dislike in the category rows, a comment is typed, and a photo is supplied through the camera
 * intent. Sending then either reaches the test server and closes the screen with a thank-you
 * message, or, when no category is rated, shows a refusal and keeps the screen open.
 */
package com.cynerix.android.feedback;

import com.cynerix.android.TestState;
import org.junit.Before;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.place.SignedIn;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    /** Android's media provider, to which starting the camera hands a file:// output for a scan; this one answers with the file's own uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The feedback screen as the place and check-in result screens open it. */
    private static FeedbackActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackActivity.navigate(host, "p1", "Кофейня Ромашка", 7);
        // The intent that navigate started on the host carries the place id, name and table number
        // into the real feedback activity.
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Job 13: ratings, a comment and a camera photo reach the server, and the screen closes with a message. */
    @Test
    public void sendFeedback() throws Exception {
        SignedIn.signUpVk();
        FeedbackActivity a = open();
        ViewGroup types = (ViewGroup) a.findViewById(R.id.feedbackTypes);
        // Row 0 is liked and row 2 disliked; the recall below shows these as food 1 and service
        // -1, with the other three categories at 0.
        types.getChildAt(0).findViewById(R.id.like).performClick();
        types.getChildAt(2).findViewById(R.id.dislike).performClick();
        ((EditText) a.findViewById(R.id.comment)).setText("Вкусно");

        // Registered before the photo tap, so the provider call made while the camera starts is
        // answered.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        SignedIn.click(a.findViewById(R.id.photo));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 64 by 48 JPEG at the requested output path, as a camera app would.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with an empty intent tells the screen the photo now exists at the output path
        // it handed out.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        SignedIn.click(a.findViewById(R.id.btnSend));
        // Waits for the screen to finish, which follows the send.
        TestHost.waitUntil(a::isFinishing);
        assertEquals("Спасибо за отзыв!", ShadowToast.getTextOfLatestToast());
        // The newest recall stored by the test server is the one just sent.
        JsonObject recall = TestHost.api().getRecalls().get(TestHost.api().getRecalls().size() - 1);
        assertEquals("p1|7|1|0|-1|0|0|Вкусно", recall.get("placeId").getAsString() + "|" + recall.get("tableNumber").getAsString()
                + "|" + recall.get("food").getAsString() + "|" + recall.get("drinks").getAsString()
                + "|" + recall.get("service").getAsString() + "|" + recall.get("interior").getAsString()
                + "|" + recall.get("ambiance").getAsString() + "|" + recall.get("comment").getAsString());
        // A positive size shows the photo went along with the ratings.
        assertTrue(recall.get("photoSize").getAsInt() > 0);
    }

    /** Nothing rated (a like tapped twice is taken back) is refused with its message. */
    @Test
    public void nothingRatedIsRefused() throws Exception {
        FeedbackActivity a = open();
        ViewGroup types = (ViewGroup) a.findViewById(R.id.feedbackTypes);
        types.getChildAt(1).findViewById(R.id.like).performClick();
        // A second tap on the same like takes the rating back, leaving every category unrated even
        // though a comment is present.
        types.getChildAt(1).findViewById(R.id.like).performClick();
        ((EditText) a.findViewById(R.id.comment)).setText("Без оценок");
        SignedIn.click(a.findViewById(R.id.btnSend));
        assertEquals("Оцените хотя бы одну категорию", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
