/*
 * A response holding the cities list; getCities returns the field itself, not a copy.
 */
package com.cynerix.android.entity.response;

import com.cynerix.android.entity.City;
import com.cynerix.android.rest.BaseResponse;

import java.util.List;

public class CitiesListResponse extends BaseResponse {
    protected List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
