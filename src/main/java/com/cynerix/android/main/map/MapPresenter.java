/*
 * Presenter for a map screen that loads places for the visible map area and shows them as markers.
 * Location and filter events arrive over the event bus: the location is stored and used once to
 * zoom the map, and a filter change reloads every marker. Camera moves reload places at most once
 * per 2000 ms, adding only places not already drawn. Marker taps open a group list or a place info
 * card, and the tapped place then drives the check-in and place-card actions. The marker lookup
 * exists only between attachView and detachView, and the map only from onMapReady until detach.
 */
package com.cynerix.android.main.map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.BusProvider;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.entity.request.MapPlacesRequestBody;
import com.cynerix.android.entity.response.PlacesResponse;
import com.cynerix.android.filter.FilterChangedEvent;
import com.cynerix.android.location.NewLocationEvent;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapPresenter extends MvpBasePresenter<MapView> implements OnMapReadyCallback {

    private static final String TAG = Log.tag(MapPresenter.class);
    /**
     * Minimum gap, measured from the last answered request, between reloads caused by camera
     * moves.
     */
    private static final int PLACES_UPDATE_INTERVAL_MS = 2000;

    private GoogleMap mMap;

    /**
     * Set before the first camera jump so the user's location is zoomed to once only; clearMap
     * resets it.
     */
    private boolean mMapAutoZoomed;

    /**
     * Set when a places response arrives, not when the request is sent; failed requests leave it
     * unchanged.
     */
    private long mLastPlacesUpdateTime;

    /**
     * Links each drawn marker to its info so taps can be resolved and already drawn places
     * skipped. A new empty map is made on each attach, and it is null while detached.
     */
    private Map<Marker, MarkerInfo> mMarkerInfoMap;

    private LocationCoordinates mCurrentLocation;

    /**
     * Set only by tapping a non-group marker; clearMap does not reset it.
     */
    private Place mSelectedPlace;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.debug(TAG, "Map ready");

        mMap = googleMap;
        // Enables the built-in my-location layer on the map.
        mMap.setMyLocationEnabled(true);

        // A location that arrived before the map was ready is applied here.
        if (mCurrentLocation != null && !mMapAutoZoomed) {
            zoomToLocation(new LatLng(mCurrentLocation.getLat(), mCurrentLocation.getLon()));
        }

        // This is needed to display custom markers that we've saved before.
        getView().addPlaceMarkers(mMap, new ArrayList<>(mMarkerInfoMap.values()));

        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // With the last response at 10,000 ms, a move at 11,500 ms gives 1500, not above
                // 2000, and is skipped; a move at 12,001 ms gives 2001 and reloads.
                if (shouldUpdatePlaces()) {
                    // Null filters make the request use the saved filter state, and false keeps
                    // existing markers.
                    updatePlaces(mMap.getProjection().getVisibleRegion(), null, false);
                }
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mMarkerInfoMap.get(marker) == null) {
                    Log.error(TAG, "Marker info is NULL");
                } else if (isViewAttached()){
                    MarkerInfo markerInfo = mMarkerInfoMap.get(marker);
                    // Group markers lead to the list of the group's places, not to a single card.
                    if (markerInfo.isGroup()) {
                        getView().proceedToGroupList(markerInfo.getPlace().getGroupId());
                    } else {
                        mSelectedPlace = markerInfo.getPlace();
                        showPlaceInfo(mSelectedPlace);
                    }
                }
                // Returning true consumes the tap, so the map does not apply its default marker
                // handling.
                return true;
            }
        });
    }

    @Override
    public void attachView(MapView view) {
        Log.debug(TAG, "[attachView]");
        super.attachView(view);
        // Registering after super means bus events are handled only while a view is attached.
        BusProvider.get().register(this);

        mMarkerInfoMap = new HashMap<>();
    }

    @Override
    public void detachView(boolean retainInstance) {
        Log.debug(TAG, "[detachView]");
        super.detachView(retainInstance);
        BusProvider.get().unregister(this);

        // Responses arriving after this see no attached view and return before touching the map.
        mMap = null;
        mMarkerInfoMap = null;
    }

    @Subscribe
    public void onEvent(FilterChangedEvent event) {
        Log.debug(TAG, "Update places because filters changed");
        // Uses the filters from the event, not the saved ones, and clears the map before redrawing
        // it.
        updatePlaces(mMap.getProjection().getVisibleRegion(), event.getFilters(), true);
    }

    @Subscribe
    public void onEvent(NewLocationEvent event) {
        Log.debug(TAG, "New location received");
        // Stored even when the map is not ready, so onMapReady can zoom to it later.
        mCurrentLocation = new LocationCoordinates(event.getLat(), event.getLon());

        // Zoom only if the map is ready and has not been auto-zoomed yet.
        if (mMap != null && !mMapAutoZoomed) {
            zoomToLocation(new LatLng(event.getLat(), event.getLon()));
        }
    }

    public void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
        mMarkerInfoMap.clear();
        // The next location or map-ready callback will move the camera again.
        mMapAutoZoomed = false;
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

    /**
     * Removes each known place from the response list in place and returns that same list.
     * List.remove drops only the first equal element, so a place listed twice in the response
     * keeps one copy, which the set in buildMarkersInfo may then merge.
     */
    private List<Place> newPlaces(List<Place> placesFromResponse) {
        for (MarkerInfo markerInfo : mMarkerInfoMap.values()) {
            if (markerInfo.getPlace() != null) {
                placesFromResponse.remove(markerInfo.getPlace());
            }
        }
        return placesFromResponse;
    }

    private void addNewMarkers(Map<Marker, MarkerInfo> newMarkers) {
        for (Marker marker : newMarkers.keySet()) {
            mMarkerInfoMap.put(marker, newMarkers.get(marker));
        }
    }

    private void updatePlaces(VisibleRegion visibleRegion, List<String> filters, boolean clearBeforeUpdate) {
        IconnApp.get().restAPI().getPlaces(
                buildPlacesRequest(visibleRegion,
                        filters)).enqueue(new BaseCallback<PlacesResponse>() {

            @Override
            public void onSuccess(PlacesResponse data) {
                // Attached again but before onMapReady there is no map: nothing is shown and no
                // throttle window starts, so the camera move after onMapReady asks again.
                if (isViewAttached() && mMap == null) {
                    return;
                }

                // Recorded even when the view is detached or data is null, so any answered request
                // starts a new throttle window.
                mLastPlacesUpdateTime = System.currentTimeMillis();

                if (!isViewAttached() || data == null) {
                    return;
                }

                long updateTimeStart = System.currentTimeMillis();
                // On a filter change, markers for places outside the new filters must go, so
                // everything is redrawn from the response.
                if (clearBeforeUpdate) {
                    mMap.clear();
                    mMarkerInfoMap.clear();

                    Map<Marker, MarkerInfo> createdMarkers = getView().addPlaceMarkers(
                            mMap, buildMarkersInfo(data.getPlaces()));
                    addNewMarkers(createdMarkers);
                    Log.debug(TAG, "Added " + data.getPlaces().size() + " places in "
                            + (System.currentTimeMillis() - updateTimeStart) + " ms");
                } else {
                    // Camera moves only add markers; markers that leave the visible region stay on
                    // the map.
                    List<Place> newPlaces = newPlaces(data.getPlaces());

                    Map<Marker, MarkerInfo> createdMarkers = getView().addPlaceMarkers(
                            mMap, buildMarkersInfo(newPlaces));
                    addNewMarkers(createdMarkers);

                    Log.debug(TAG, "Added " + newPlaces.size() + " new places in "
                            + (System.currentTimeMillis() - updateTimeStart) + " ms");
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void zoomToLocation(LatLng target) {
        mMapAutoZoomed = true;
        // Zoom level 14 is applied without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 14.0f));
    }

    private boolean shouldUpdatePlaces() {
        return System.currentTimeMillis() - mLastPlacesUpdateTime > PLACES_UPDATE_INTERVAL_MS;
    }

    private MapPlacesRequestBody buildPlacesRequest(VisibleRegion visibleRegion, List<String> filters) {
        MapPlacesRequestBody placesRequestBody = new MapPlacesRequestBody();

        // Camera-driven updates pass null and fall back to the saved filter state; an empty list
        // sends no filter at all.
        List<String> usedFilters = filters != null ? filters
                : IconnApp.get().settings().getFilterState();

        if (usedFilters != null && !usedFilters.isEmpty()) {
            placesRequestBody.setFilters(usedFilters);
        }

        MapPlacesRequestBody.MapCoordinates mapCoordinates = new MapPlacesRequestBody.MapCoordinates();
        // The southwest corner of the visible bounds is sent as bottom-left and the northeast
        // corner as top-right.
        mapCoordinates.setBottomLeft(new LocationCoordinates(visibleRegion.latLngBounds.southwest.latitude,
                visibleRegion.latLngBounds.southwest.longitude));
        mapCoordinates.setCenter(new LocationCoordinates(visibleRegion.latLngBounds.getCenter().latitude,
                visibleRegion.latLngBounds.getCenter().longitude));
        mapCoordinates.setTopRight(new LocationCoordinates(visibleRegion.latLngBounds.northeast.latitude,
                visibleRegion.latLngBounds.northeast.longitude));

        placesRequestBody.setMapCoordinates(mapCoordinates);
        return placesRequestBody;
    }

    private List<MarkerInfo> buildMarkersInfo(List<Place> places) {
        // A set drops any MarkerInfo equal to one already added, with equality by place, flag,
        // icon and discount; list order is not kept.
        Set<MarkerInfo> markersInfo = new HashSet<>();
        int socialFriendsCount = IconnApp.get().totalSocialFriendsCount();

        for (Place place : places) {
            if (place.getHelper().isPartOfGroup()) {
                // Group places get the violet pin with no discount data, whatever their options.
                boolean added = markersInfo.add(new MarkerInfo(place, R.drawable.pin_mall_violet));
                if (added) {
                    Log.debug(TAG, "Added marker for partner " + place.getGroupId());
                } else {
                    Log.debug(TAG, "Marker for partner " + place.getGroupId() + " already exists");
                }
            } else {
                Option actualOption = place.getHelper().getActualOption(socialFriendsCount);

                // Non-group places with no current option, or with a zero discount, get no marker.
                if (actualOption == null || actualOption.isZeroDiscount()) {
                    // place probably has not options
                    // or option does not contain valid discount
                    continue;
                }
                markersInfo.add(new MarkerInfo(place,
                        actualOption.isDiscount(),
                        actualOption.getIcons().getMarkerDrawableId(),
                        actualOption.getValue()));
            }
        }

        return new ArrayList<>(markersInfo);
    }

    private void showPlaceInfo(Place place) {
        Option actualOption = place.getHelper().getActualOption(IconnApp.get().totalSocialFriendsCount());

        // Used when the place has no photos; otherwise the first photo's URL is shown.
        String imageUrl = "https://images.example/fb/fb_700x400.png";

        if (place.getPhotos() != null && !place.getPhotos().isEmpty()) {
            imageUrl = place.getPhotos().get(0).getUrl();
        }

        // Stays empty when the category id matches no known tag.
        String categoryName = "";
        Tag tag = TagsRepository.getTagById(place.getCategoryId());
        if (tag != null) {
            categoryName = tag.getLocalizedName();
        }

        getView().showPlaceInfo(imageUrl,
                place.getName(),
                categoryName,
                place.getHelper().getFormattedDistanceTo(mCurrentLocation),
                place.getAddress().getAddress(),
                actualOption.isDiscount(),
                actualOption.getValue(),
                actualOption.getIcons().getCheckinDrawableId(),
                !place.getHelper().hasFeature(FeaturesRepository.FeatureType.NoCheckIn));
    }
}
