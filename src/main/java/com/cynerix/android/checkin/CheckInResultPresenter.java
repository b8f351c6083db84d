/*
 * Turns a place and a check-in response into the data the result screen shows. `fetchInfo` first
 * picks the bonus option that matches the user's total social friend count. It then tries to
 * render the response's QR string as a black-and-white bitmap and builds the localized bonus text.
 * Finally it passes everything, with the current time, to the view in one `showBonusInfo` call.
 */
package com.cynerix.android.checkin;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CheckInResultPresenter extends MvpBasePresenter<CheckInResultView> {
    private final static String TAG = Log.tag(CheckInResultPresenter.class);
    /**
     * Created once at class load, using the locale the app reports at that moment.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", IconnApp.get().currentLocale());
    private final static int BLACK = 0xFF000000;
    private final static int WHITE = 0xFFFFFFFF;

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getDefault());
    }

    public void fetchInfo(Place place, CheckInResponse checkInData) {
        // The option depends on how many social friends the user has in total across networks.
        Option option = place.getHelper().getActualOption(IconnApp.get().totalSocialFriendsCount());
        // With no matching option the view is never updated.
        if (option == null) {
            Log.error(TAG, "No available option");
            return;
        }

        Bitmap bitmap = null;
        if (checkInData != null && checkInData.getQrString() != null) {
            // The QR code is rendered at the pixel size of the result image dimension, so it fills
            // the image slot.
            int size = (int) IconnApp.get().getResources().getDimension(R.dimen.checkin_result_image_size);
            try {
                // If encoding throws `WriterException`, `bitmap` stays null and the view falls
                // back to the option's drawable.
                bitmap = encodeAsBitmap(checkInData.getQrString(), size, size);
            } catch (WriterException e) {
                Log.error(TAG, "Cannot create QR bitmap", e);
            }
        }

        // A gift's value is used as is. A discount value is inserted into the discount template
        // first, and the result is then wrapped again in the "you got bonus" string.
        String discountDescr = option.isGift() ? option.getValue() : IconnApp.get().getString(R.string.discount_descr_template, option.getValue());

        getView().showBonusInfo(option.getIcons().getCheckinDrawableId(),
                bitmap, IconnApp.get().getString(R.string.you_got_bonus, discountDescr),
                place.getAddress().getAddress(), DATE_FORMAT.format(new Date()),
                option.isGift());
    }

    private static Bitmap encodeAsBitmap(String str, int width, int height) throws WriterException {
        BitMatrix result;
        try {
            // An `IllegalArgumentException` from the writer yields null rather than an exception,
            // which leads to the same drawable fallback.
            result = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        // One ARGB int per module pixel in row-major order; for example, a 300×300 matrix needs
        // 90000 entries, and pixel (x, y) sits at y*w + x.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
