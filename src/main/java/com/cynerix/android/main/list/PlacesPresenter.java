/*
 * Loads pages of places from the REST API for a PlacesView, based on the current location, the
 * active filters and an optional group id. loadPlaces and filter-change events set the page number
 * and whether results replace or extend the list, then request that page. If no location has
 * arrived yet, the request is marked pending and sent when a NewLocationEvent comes in. The
 * presenter listens on the event bus only while a view is attached, and results go to the view
 * only if it is still attached.
 */
package com.cynerix.android.main.list;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.BusProvider;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.request.ListPlacesRequestBody;
import com.cynerix.android.entity.response.PlacesResponse;
import com.cynerix.android.filter.FilterChangedEvent;
import com.cynerix.android.location.NewLocationEvent;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PlacesPresenter extends MvpBasePresenter<PlacesView> {
    private static final String TAG = Log.tag(PlacesPresenter.class);

    /**
     * Starts at 0, so the first loadPlaces call that is not a refresh asks for page 1. A refresh
     * resets the page to 1.
     */
    private int mPageNumber = 0;
    private boolean mShouldClearList;
    private LocationCoordinates mCurrentLocation;
    private boolean mPendingLoad;
    private String mGroupId;
    private List<String> mFilters;

    public PlacesPresenter(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * For example, a refresh requests page 1 and replaces the list, and the next two non-refresh
     * calls request pages 2 and 3 and append. The page advances even while waiting for a location,
     * so only the latest page number is sent once the location arrives.
     */
    public void loadPlaces(boolean pullToRefresh, boolean show) {
        if (pullToRefresh) {
            mPageNumber = 1;
            mShouldClearList = true;
        }
        else {
            mPageNumber++;
            mShouldClearList = false;
        }

        if (show) {
            getView().showLoading(pullToRefresh);
        }

        if (mCurrentLocation == null) {
            mPendingLoad = true;
            return;
        }

        loadPage(mPageNumber);
    }

    /**
     * Set the view to communicate with the presenter
     *
     * @param view PlacesView
     */
    @Override
    public void attachView(PlacesView view) {
        super.attachView(view);
        // Registered after super.attachView, so getView() already returns this view when bus
        // events are delivered.
        BusProvider.get().register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        BusProvider.get().unregister(this);
        // A view attached later starts with no queued request and must call loadPlaces or wait for
        // a filter change.
        mPendingLoad = false;
    }

    @Subscribe
    public void onEvent(FilterChangedEvent event) {
        Log.debug(TAG, "Update places because filters changed");

        // From now on these filters are used in place of the saved filter state in
        // buildRequestBody, even when the list is empty.
        mFilters = event.getFilters();

        mPageNumber = 1;
        mShouldClearList = true;
        getView().showLoading(false);

        if (mCurrentLocation == null) {
            mPendingLoad = true;
            return;
        }

        loadPage(mPageNumber);
    }

    @Subscribe
    public void onEvent(NewLocationEvent event) {
        // Every update replaces the stored coordinates, but a request is sent only when one is
        // pending, so later location changes do not reload the list by themselves.
        mCurrentLocation = new LocationCoordinates(event.getLat(), event.getLon());
        if (mPendingLoad) {
            loadPage(mPageNumber);
        }
    }

    public LocationCoordinates getCurrentLocation() {
        return mCurrentLocation;
    }

    private void loadPage(int pageNumber) {
        Log.debug(TAG, "load places, page = " + pageNumber);

        // Cleared before sending, so a following location event does not send the same page again.
        mPendingLoad = false;
        final boolean clearList = mShouldClearList;
        IconnApp.get().restAPI().getPlaces(buildRequestBody(pageNumber)).enqueue(new BaseCallback<PlacesResponse>() {
            @Override
            public void onSuccess(PlacesResponse data) {
                // Whether to clear is taken from when the request was sent, so a later page request
                // does not turn a refresh into an append. Results are dropped if the view has been
                // detached.
                if (isViewAttached() && data != null) {
                    getView().setData(data.getPlaces(), clearList);
                    getView().showContent();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    // clearList is passed as MvpLceView's pullToRefresh argument, and the error
                    // has no Throwable.
                    getView().showError(null, clearList);
                }
            }
        });
    }

    private ListPlacesRequestBody buildRequestBody(int pageNumber) {
        ListPlacesRequestBody body = new ListPlacesRequestBody();
        body.setLocation(mCurrentLocation);

        List<String> filters;
        // Uses the filters from the last FilterChangedEvent if there was one, otherwise the saved
        // filter state; a null or empty list leaves the filters unset in the request.
        if (mFilters != null) {
            filters = mFilters;
        }
        else {
            filters = IconnApp.get().settings().getFilterState();
        }

        if (filters != null && !filters.isEmpty()) {
            body.setFilters(filters);
        }

        body.setPage(pageNumber);

        // The group id is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(mGroupId)) {
            body.setGroupId(mGroupId);
        }

        return body;
    }
}
