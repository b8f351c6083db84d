// Stand-in for Google Play services (maps): keeps the camera and the markers of one MapView.
// Each marker is an ImageView of its icon in the MapView, its bottom centre at the marker's
// projected position; clicking it calls the OnMarkerClickListener.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    private static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mMapView;
    private final Map<Marker, View> mMarkerViews = new LinkedHashMap<>();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap(MapView mapView) {
        mMapView = mapView;
    }

    /**
     * The stand-in draws no my-location dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition());
        ImageView view = new ImageView(mMapView.getContext());
        // A marker without an icon makes this stub throw, whereas Play services draws its default
        // marker.
        options.getIcon().applyTo(view);
        view.setOnClickListener(v -> {
            if (mOnMarkerClickListener != null) {
                // The boolean answer is ignored; in Play services, false centres the camera on the
                // marker and opens its info window.
                mOnMarkerClickListener.onMarkerClick(marker);
            }
        });
        mMarkerViews.put(marker, view);
        mMapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    public void clear() {
        for (View view : mMarkerViews.values()) {
            mMapView.removeView(view);
        }
        mMarkerViews.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds == null) {
            mTarget = update.mTarget;
            mZoom = update.mZoom;
        } else {
            fit(update.mBounds, update.mPadding);
        }
        placeMarkers();
        // As on a device, listeners hear of the move after it, on the main looper.
        final CameraPosition position = new CameraPosition(mTarget, mZoom);
        mMapView.mHandler.post(() -> {
            if (mOnCameraChangeListener != null) {
                mOnCameraChangeListener.onCameraChange(position);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(mTarget, mZoom, mMapView.getWidth(), mMapView.getHeight());
    }

    /**
     * Places every marker view by translation, so positions hold without waiting for a layout pass.
     */
    void placeMarkers() {
        Projection projection = getProjection();
        for (Map.Entry<Marker, View> entry : mMarkerViews.entrySet()) {
            View view = entry.getValue();
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            Point point = projection.toScreenLocation(entry.getKey().getPosition());
            view.setTranslationX(point.x - view.getMeasuredWidth() / 2);
            view.setTranslationY(point.y - view.getMeasuredHeight());
        }
    }

    private void fit(LatLngBounds bounds, int padding) {
        int width = mMapView.getWidth() - 2 * padding;
        int height = mMapView.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("newLatLngBounds needs a laid-out map larger than its padding");
        }
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        mTarget = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        double scale = Math.min(width / (east - west), height / (south - north));
        mZoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
    }
}
