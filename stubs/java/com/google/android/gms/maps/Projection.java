// Stand-in for Google Play services (maps): Web Mercator projection with 256-pixel tiles, from the
// camera's target and zoom and the map's size in pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private static final double WORLD = 256;

    private final double mCenterX;
    private final double mCenterY;
    private final double mScale;
    private final int mWidth;
    private final int mHeight;

    Projection(LatLng target, float zoom, int width, int height) {
        mCenterX = x(target.longitude);
        mCenterY = y(target.latitude);
        mScale = Math.pow(2, zoom);
        mWidth = width;
        mHeight = height;
    }

    public VisibleRegion getVisibleRegion() {
        double halfWidth = mWidth / 2.0 / mScale;
        double halfHeight = mHeight / 2.0 / mScale;
        LatLng southwest = new LatLng(latitude(Math.min(WORLD, mCenterY + halfHeight)),
                longitude(Math.max(0, mCenterX - halfWidth)));
        LatLng northeast = new LatLng(latitude(Math.max(0, mCenterY - halfHeight)),
                longitude(Math.min(WORLD, mCenterX + halfWidth)));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round((x(position.longitude) - mCenterX) * mScale + mWidth / 2.0),
                (int) Math.round((y(position.latitude) - mCenterY) * mScale + mHeight / 2.0));
    }

    /** World pixel x at zoom 0. */
    static double x(double longitude) {
        return (longitude + 180) / 360 * WORLD;
    }

    /** World pixel y at zoom 0, north at 0; the poles are clamped to the world's edges. */
    static double y(double latitude) {
        double mercator = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        return Math.max(0, Math.min(WORLD, (0.5 - mercator / (2 * Math.PI)) * WORLD));
    }

    static double longitude(double x) {
        return x / WORLD * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * y / WORLD))) - Math.PI / 2);
    }
}
