package com.cynerix.android.entity.request;

import com.cynerix.android.entity.LocationCoordinates;

import java.util.List;

/**
 * Places inside a map box, optionally matching a search query. Not a subtype of
 * ListPlacesRequestBody, so Retrofit can tell the two getPlaces overloads apart.
 */
public class MapPlacesRequestBody {
    protected String query;
    protected List<String> filters;
    protected MapCoordinates mapCoordinates;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }

    public void setMapCoordinates(MapCoordinates mapCoordinates) {
        this.mapCoordinates = mapCoordinates;
    }

    public static class MapCoordinates {
        protected LocationCoordinates bottomLeft;
        protected LocationCoordinates center;
        protected LocationCoordinates topRight;

        public void setBottomLeft(LocationCoordinates bottomLeft) {
            this.bottomLeft = bottomLeft;
        }

        public void setCenter(LocationCoordinates center) {
            this.center = center;
        }

        public void setTopRight(LocationCoordinates topRight) {
            this.topRight = topRight;
        }
    }
}
