/*
 * View side of the map screen: it draws markers supplied by the presenter, shows or hides the
 * place info card, opens group, place card and check-in screens, and shows error messages.
 */
package com.cynerix.android.main.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;

import java.util.List;
import java.util.Map;

public interface MapView extends MvpView {

    /**
     * Must return each marker it created, paired with its info, because the presenter stores these
     * to resolve taps.
     */
    Map<Marker, MarkerInfo> addPlaceMarkers(GoogleMap map, List<MarkerInfo> markers);

    void showPlaceInfo(String imageUrl,
                       String placeName,
                       String placeCategory,
                       String placeDistance,
                       String placeAddress,
                       boolean isDiscount,
                       String value,
                       int giftResId,
                       boolean showCheckInButton);


    void hidePlaceInfo();

    boolean isPlaceInfoVisible();

    void proceedToGroupList(String partnerId);

    void proceedToPlaceCard(Place place, LocationCoordinates currentLocation);

    void proceedToCheckIn(Place place);

    void showError(int messageResId);
}
