/*
 * Opens CheckInResultActivity through its navigate helper, as the check-in screen does. It is
 * opened once with a real answer from the app's check-in request and once with no answer and table
 * 0. The checks cover the texts, the QR image decoded with ZXing, the network icons, the feedback
 * link, closing, and the fallback icon and hidden table row.
 */
package com.cynerix.android.checkin;

import java.util.Collections;
import com.google.zxing.DecodeHintType;
import com.cynerix.android.TestState;
import org.junit.Before;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.feedback.FeedbackActivity;
import com.cynerix.android.place.SignedIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckInResultTest {

    @Before
    public void setUp() throws Exception {
        // Clears static state left by earlier tests in the shared sandbox.
        TestState.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The result screen as the check-in screen opens it with the server's answer. */
    private static CheckInResultActivity open(Place place, CheckInResponse response, int tableNumber) {
        // A bare Activity hosts navigate so that the intent it starts can be captured through its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckInResultActivity.navigate(host, Parcels.wrap(place), response, tableNumber);
        // Building the screen from that captured intent means it sees exactly the extras navigate
        // put in.
        return Robolectric.buildActivity(CheckInResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Job 12: bonus, the server's QR code, address, date, table, network icons; feedback opens, close goes back. */
    @Test
    public void checkInResult() throws Exception {
        SignedIn.signUpVk();
        Place place = SignedIn.place("p1");
        Map<String, Object> body = new HashMap<>();
        body.put("placeId", "p1");
        body.put("tableNumber", 7);
        // A synchronous request on the test thread; body() is the parsed answer whose QR string is
        // checked against the image.
        CheckInResponse response = IconnApp.get().restAPI().postCheckIn(body).execute().body();
        CheckInResultActivity a = open(place, response, 7);

        // The three texts are joined with "|" so one assertion reports all of them; the table text
        // is the 7 passed to open.
        assertEquals("Вы получили скидку 15%|ул. Тверская, 3|7", text(a, R.id.youGotBonus) + "|"
                + text(a, R.id.discountAddress) + "|" + text(a, R.id.discountTableNumber));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, not the value.
        assertTrue(text(a, R.id.discountDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.bonusImage)).getDrawable()).getBitmap();
        // RGBLuminanceSource takes packed ARGB ints, one per pixel in row order.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The app draws the code alone on the image: read as a pure code, which finds it whatever its content.
        assertEquals(response.getQrString(), new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // Only VK was signed up, so one network icon is shown.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.connectedNetworks)).getChildCount());

        SignedIn.click(a.findViewById(R.id.btnFeedback));
        Intent feedback = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The table number is passed on to feedback under the "tableNumber" extra.
        assertEquals(7, feedback.getIntExtra("tableNumber", 0));
        // The close menu item finishes the screen.
        shadowOf(a).clickMenuItem(R.id.close);
        assertTrue(a.isFinishing());
    }

    /** Without a QR string (a resumed, already registered check-in) the option's icon shows; no table hides its row. */
    @Test
    public void withoutQrOrTable() throws Exception {
        SignedIn.signUpVk();
        // A null response and table 0 exercise both fallbacks.
        CheckInResultActivity a = open(SignedIn.place("p2"), null, 0);
        ImageView image = (ImageView) a.findViewById(R.id.bonusImage);
        // getCreatedFromResId identifies which drawable resource the image was built from.
        assertEquals(R.drawable.beer_red, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        assertEquals("Вы получили Бокал пива", text(a, R.id.youGotBonus));
        // Table 0 hides the whole table row.
        assertEquals(View.GONE, a.findViewById(R.id.discountTableContainer).getVisibility());
    }
}
