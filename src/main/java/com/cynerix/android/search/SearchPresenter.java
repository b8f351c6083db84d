/*
 * Runs a place search on a Google map. A query goes to the places REST API, the returned places
 * become map markers, and tapping a marker shows that place's details so the user can go on to
 * check in or open its card. The presenter owns the marker-to-place map between attachView and
 * detachView, and keeps the selected place between taps. Searches need the map, so a search asked
 * for before onMapReady is parked in mPendingQuery and onMapReady replays it. A failed Play
 * services check sets a flag that turns every later search into a no-op.
 */
package com.cynerix.android.search;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.entity.request.MapPlacesRequestBody;
import com.cynerix.android.entity.response.PlacesResponse;
import com.cynerix.android.main.map.MarkerInfo;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends MvpBasePresenter<SearchView> implements
        OnMapReadyCallback {
    private static final String TAG = Log.tag(SearchPresenter.class);

    /**
     * Set in onMapReady and cleared in detachView; while it is null, performSearch defers the
     * query.
     */
    private GoogleMap mMap;
    /**
     * Place of the last tapped marker; onCheckInClick and onPlaceCardClick do nothing while it is
     * null.
     */
    private Place mSelectedPlace;
    /**
     * Only ever set to true in this class, so once Play services fail, all later performSearch
     * calls return at once.
     */
    private boolean mPlayServicesNotAvailable;
    /**
     * Markers of the current results keyed to their places, used to resolve taps and to fit the
     * camera; created in attachView and dropped in detachView.
     */
    private Map<Marker, Place> mMarkerPlaceMap;
    /**
     * Sets the initial camera, feeds the distance shown in place info and is passed on to the
     * place card.
     */
    private LocationCoordinates mCurrentLocation;
    /**
     * A query asked for before onMapReady, sent once the map is ready.
     */
    private String mPendingQuery;

    /**
     * The log line dereferences currentLocation, so it must not be null here.
     */
    public SearchPresenter(LocationCoordinates currentLocation) {
        Log.debug(TAG, "[Ctor] lat = " + currentLocation.getLat()
                + ", lon = " + currentLocation.getLon());
        mCurrentLocation = currentLocation;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);

        // The cast requires the attached view to be an Activity. Any result other than SUCCESS
        // means Play services cannot be used. My-location is already enabled on the map before
        // this check runs.
        int result = MapsInitializer.initialize((Activity) getView());
        if (result != ConnectionResult.SUCCESS) {
            Log.error(TAG, "GooglePlayServices not available");
            mPlayServicesNotAvailable = true;
            getView().showError("GooglePlayServices not available");
            return;
        }

        // Starts at the user's position at zoom 14 before any results arrive.
        if (mCurrentLocation != null) {
            zoomToLocation(new LatLng(mCurrentLocation.getLat(),
                    mCurrentLocation.getLon()));
        }
        // Returning true consumes the tap, so the map's default marker handling (info window,
        // centring) is skipped and the view's own place panel is shown instead.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mSelectedPlace = mMarkerPlaceMap.get(marker);
                showPlaceInfo(mSelectedPlace);
                return true;
            }
        });

        if (isViewAttached()) {
            // Replaces the loading state that an early performSearch may have shown.
            getView().showContent();
        }

        // Replays a search made before the map existed.
        if (mPendingQuery != null) {
            performSearch(mPendingQuery);
        }
    }

    @Override
    public void attachView(SearchView view) {
        super.attachView(view);

        // A fresh map on each attach, so markers from an earlier view are not carried over.
        mMarkerPlaceMap = new HashMap<>();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Drops the map and markers so the detached view's map is not held; searches then wait
        // until the next onMapReady.
        mMap = null;
        mMarkerPlaceMap = null;
        super.detachView(retainInstance);
    }

    public void performSearch(String query) {
        // A null, empty or whitespace-only query returns before the loading state is shown.
        if (mPlayServicesNotAvailable || query == null ||
                query.trim().isEmpty()) {
            return;
        }
        Log.debug(TAG, "[performSearch] query = " + query);

        // Loading shows even for a deferred query; onMapReady or the request callback later
        // replaces it.
        getView().showLoading();
        // The results need the map, so a query that comes before it waits for onMapReady.
        if (mMap == null) {
            mPendingQuery = query;
            return;
        }
        // Cleared so a later onMapReady does not send this query again.
        mPendingQuery = null;
        MapPlacesRequestBody requestBody = new MapPlacesRequestBody();
        requestBody.setQuery(query.trim()); // for search query
        MapPlacesRequestBody.MapCoordinates mapCoordinates = new MapPlacesRequestBody.MapCoordinates();
        // The search area spans latitude -85 to 85 and the whole longitude range around 0,0, so
        // results are not limited to the current camera view.
        mapCoordinates.setBottomLeft(new LocationCoordinates(-85, -180));
        mapCoordinates.setCenter(new LocationCoordinates(0, 0));
        mapCoordinates.setTopRight(new LocationCoordinates(85, 180));
        requestBody.setMapCoordinates(mapCoordinates);

        IconnApp.get().restAPI().getPlaces(requestBody).enqueue(new BaseCallback<PlacesResponse>() {
            @Override
            public void onSuccess(PlacesResponse data) {
                // An empty or null result only shows the no-results message; earlier markers stay
                // on the map.
                if (data.getPlaces() == null || data.getPlaces().isEmpty()) {
                    if (isViewAttached()) {
                        getView().showError(IconnApp.get().getString(R.string.search_no_results));
                    }
                    return;
                }
                if (isViewAttached()) {
                    // clear removes the previous markers before the view draws the new set; the
                    // markers it returns replace mMarkerPlaceMap, so taps resolve against the
                    // latest results.
                    mMap.clear();
                    Map<Marker, Place> markerPlaceMap = getView().setData(mMap, buildMarkersInfo(data.getPlaces()));
                    addMarkers(markerPlaceMap);
                    // Must follow addMarkers, since panMap reads mMarkerPlaceMap.
                    panMap();
                    getView().showContent();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    getView().showError(IconnApp.get().getString(R.string.search_error));
                }
            }
        });
    }

    public void onCheckInClick() {
        if (mSelectedPlace != null) {
            getView().proceedToCheckIn(mSelectedPlace);
        }
    }

    public void onPlaceCardClick() {
        if (mSelectedPlace != null) {
            getView().proceedToPlaceCard(mSelectedPlace, mCurrentLocation);
        }
    }

    private void zoomToLocation(LatLng latLng) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    private void showPlaceInfo(Place place) {
        // The option is chosen by the user's total social friends count and supplies the discount
        // flag, value and check-in icon.
        Option option = place.getHelper().getActualOption(IconnApp.get().totalSocialFriendsCount());

        // Falls back to this fixed image when the place has no photos; otherwise the first photo
        // is used.
        String photoUrl = "https://static.example/images/fb/fb_700x400.png";
        if (place.getPhotos() != null && !place.getPhotos().isEmpty()) {
            photoUrl = place.getPhotos().get(0).getUrl();
        }

        Tag foundTag = TagsRepository.getTagById(place.getCategoryId());
        // An unknown category id gives an empty category name.
        String categoryName = foundTag != null ? foundTag.getLocalizedName() : "";

        getView().showPlaceInfo(photoUrl, place.getName(), categoryName,
                place.getHelper().getFormattedDistanceTo(mCurrentLocation),
                place.getAddress().getAddress(), option.isDiscount(), option.getValue(),
                option.getIcons().getCheckinDrawableId(),
                !place.getHelper().hasFeature(FeaturesRepository.FeatureType.NoCheckIn));
    }

    /**
     * Places without an actual option, or whose option has zero discount, get no marker; for
     * example 5 places with two zero-discount options give 3 markers. The friends count is read
     * once for all places.
     */
    private List<MarkerInfo> buildMarkersInfo(Collection<Place> places) {
        List<MarkerInfo> markers = new ArrayList<>();
        int totalSocialFriends = IconnApp.get().totalSocialFriendsCount();
        for (Place place : places) {
            Option actualOption = place.getHelper().getActualOption(totalSocialFriends);
            if (actualOption != null &&
                    !actualOption.isZeroDiscount()) {
                markers.add(new MarkerInfo(place, actualOption.isDiscount(),
                        actualOption.getIcons().getMarkerDrawableId(), actualOption.getValue()));
            }
        }

        return markers;
    }

    private void addMarkers(Map<Marker, Place> markerPlaceMap) {
        // Replaces rather than merges, so no marker from a previous search stays tappable.
        mMarkerPlaceMap.clear();
        mMarkerPlaceMap.putAll(markerPlaceMap);
    }

    private void panMap() {
        // With no markers the camera stays where it is.
        if (mMarkerPlaceMap.isEmpty()) {
            return;
        }

        // Bounds around a single point would be degenerate, so one marker is zoomed to directly at
        // zoom 14.
        if (mMarkerPlaceMap.size() == 1) {
            Marker firstMarker = new ArrayList<>(mMarkerPlaceMap.keySet()).get(0);
            zoomToLocation(firstMarker.getPosition());
        } else {
            // Several markers are all fitted into view with 70 pixels of padding.
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (Marker marker : mMarkerPlaceMap.keySet()) {
                bounds.include(marker.getPosition());
            }

            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 70));
        }
    }
}
