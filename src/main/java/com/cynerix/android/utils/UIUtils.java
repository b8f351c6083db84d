package com.cynerix.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.widget.ImageView;

public class UIUtils {

    /**
     * Uses the system display metrics, so it works in static initializers before the app exists.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Sets the image's alpha, 0 (transparent) to 255 (opaque), whatever the API level.
     */
    @SuppressWarnings("deprecation")
    public static void setImageViewAlpha(ImageView imageView, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setImageAlpha(alpha);
        } else {
            imageView.setAlpha(alpha);
        }
    }

    /**
     * A matrix that scales the bitmap, keeping its proportions, to the full screen width.
     */
    public static Matrix fitScreenWidthMatrix(Bitmap bitmap) {
        float scale = (float) Resources.getSystem().getDisplayMetrics().widthPixels / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return matrix;
    }

    /**
     * The system navigation bar height in pixels, or 0 when the system declares none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
