/*
 * Contract the search screen implements for SearchPresenter: loading, content and error states,
 * drawing result markers, a place detail panel, and navigation to check-in or the place card.
 */
package com.cynerix.android.search;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.main.map.MarkerInfo;

import java.util.List;
import java.util.Map;

public interface SearchView extends MvpView {
    void showLoading();
    void showContent();
    void showError(String msg);
    /**
     * Returns each drawn marker keyed to its place; the presenter keeps this map to resolve marker
     * taps.
     */
    Map<Marker, Place> setData(GoogleMap map, List<MarkerInfo> markers);
    void showPlaceInfo(String photoUrl, String title, String category,
                       String distance, String address, boolean isDiscount,
                       String discountValue, int checkinIconResId, boolean isCheckInEnabled);
    void proceedToCheckIn(Place place);
    void proceedToPlaceCard(Place place, LocationCoordinates currentLocation);
}
