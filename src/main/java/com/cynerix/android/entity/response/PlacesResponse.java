/*
 * A response holding a list of places, which getPlaces returns as stored, without copying.
 */
package com.cynerix.android.entity.response;

import com.cynerix.android.entity.Place;
import com.cynerix.android.rest.BaseResponse;

import java.util.List;

public class PlacesResponse extends BaseResponse {
    protected List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }
}
