// Stand-in for Google Play services (maps model): a marker icon, from a drawable resource or a
// bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {

    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /**
     * Shows the icon in a marker's view (the stand-in's own member, used by GoogleMap).
     */
    public void applyTo(ImageView view) {
        if (mBitmap != null) {
            view.setImageBitmap(mBitmap);
        } else {
            view.setImageResource(mResourceId);
        }
    }
}
