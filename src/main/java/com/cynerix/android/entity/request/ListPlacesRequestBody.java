package com.cynerix.android.entity.request;

import com.cynerix.android.entity.LocationCoordinates;

import java.util.List;

/**
 * Places near a location, one page at a time. Null fields are left out of the JSON.
 */
public class ListPlacesRequestBody {
    protected LocationCoordinates location;
    protected List<String> filters;
    protected int page;
    protected String groupId;

    public void setLocation(LocationCoordinates location) {
        this.location = location;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
