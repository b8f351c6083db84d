// Stand-in for Google Play services (maps model): a marker added to a GoogleMap. Equality is
// identity, so callers can key maps by marker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng mPosition;

    public Marker(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
