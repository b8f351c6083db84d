/*
 * Drives MapPresenter with a real Google MapView and a View stub. The stub adds one marker per
 * MarkerInfo and records each batch's place ids in sorted order. The first location sets where the
 * map zooms when it is ready. Camera moves closer together than 2 s start no fetch. Places already
 * on the map are not added again.
 */
package com.cynerix.android.main.map;

import com.cynerix.android.TestHost;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.location.NewLocationEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapPresenterTest {

    /**
     * One sorted set of place ids per addPlaceMarkers call, so each batch prints in a fixed order.
     */
    private final List<TreeSet<String>> mAdded = new ArrayList<>();
    private final View mView = new View();
    /**
     * Set in the getMapAsync callback and later used to move the camera.
     */
    private GoogleMap mMap;

    @Test
    public void cameraMovesFetchAtMostEveryTwoSecondsAndAddOnlyNewPlaces() throws Exception {
        TestHost.api();
        MapPresenter presenter = new MapPresenter();
        presenter.attachView(mView);
        // The first location (p10, alone at zoom 14) is where the map zooms when ready.
        presenter.onEvent(new NewLocationEvent(55.73, 37.6));
        com.google.android.gms.maps.MapView mapView = new com.google.android.gms.maps.MapView(RuntimeEnvironment.getApplication(), null);
        // Gives the map view a 320 by 400 size before the map is requested.
        mapView.layout(0, 0, 320, 400);
        mapView.getMapAsync(map -> {
            mMap = map;
            presenter.onMapReady(map);
        });
        // Two batches are added; the second one is p10 alone.
        TestHost.waitUntil(() -> mAdded.size() == 2);
        assertEquals("[p10]", mAdded.get(1).toString());

        LatLng mall = new LatLng(55.7556, 37.6146);
        // This move comes within 2 s of the last fetch. Even after waiting 2.1 s, no third batch
        // appears, so the early move is dropped, not put off.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mall, 12));
        TestHost.waitUntil(() -> true);
        Thread.sleep(2100);
        TestHost.waitUntil(() -> true);
        assertEquals(2, mAdded.size());

        // p1-p10 are in view now: p10 is not added again, p4 (zero discount) and p6 (no option at 0 friends) get none.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mall, 12));
        TestHost.waitUntil(() -> mAdded.size() == 3);
        assertEquals("[p1, p2, p3, p5, p7, p8, p9]", mAdded.get(2).toString());
        presenter.detachView(false);
    }

    /**
     * Adds real markers so the presenter can map them back to their MarkerInfo; all other view
     * calls do nothing.
     */
    private class View implements MapView {
        @Override
        public Map<Marker, MarkerInfo> addPlaceMarkers(GoogleMap map, List<MarkerInfo> markers) {
            TreeSet<String> ids = new TreeSet<>();
            Map<Marker, MarkerInfo> result = new HashMap<>();
            for (MarkerInfo info : markers) {
                ids.add(info.getPlace().getId());
                LocationCoordinates at = info.getPlace().getLocation();
                // Marker with the info's icon at the place's coordinates, paired with its info in
                // the returned map.
                result.put(map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(info.getIconId())).position(new LatLng(at.getLat(), at.getLon()))), info);
            }
            mAdded.add(ids);
            return result;
        }

        @Override
        public void showPlaceInfo(String imageUrl, String placeName, String placeCategory, String placeDistance,
                                  String placeAddress, boolean isDiscount, String value, int giftResId,
                                  boolean showCheckInButton) {
        }

        @Override
        public void hidePlaceInfo() {
        }

        @Override
        public boolean isPlaceInfoVisible() {
            // Always false, so the presenter never sees the info panel as open.
            return false;
        }

        @Override
        public void proceedToGroupList(String partnerId) {
        }

        @Override
        public void proceedToPlaceCard(Place place, LocationCoordinates currentLocation) {
        }

        @Override
        public void proceedToCheckIn(Place place) {
        }

        @Override
        public void showError(int messageResId) {
        }
    }
}
