/*
 * Tracks the device location for the main screen and carries out the profile menu actions. onStart
 * registers on the event bus and creates a new location wrapper. It then either connects the
 * wrapper or asks the view to request location access. Each NewLocationEvent on the bus replaces
 * mCurrentLocation, which the activity reads for search. onStop must follow onStart, because it
 * unregisters and disconnects the wrapper created there.
 */
package com.cynerix.android.main;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.BusProvider;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.location.LocationWrapper;
import com.cynerix.android.location.LocationWrapperImpl;
import com.cynerix.android.location.NewLocationEvent;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.utils.AppUtils;
import com.cynerix.android.utils.Log;
import com.squareup.otto.Subscribe;

public class MainPresenter extends MvpBasePresenter<MainView> {

    private static final String TAG = Log.tag(MainPresenter.class);

    /**
     * 60 * 1000 = 60000 ms, which is one location update per minute.
     */
    private static final int LOCATION_UPDATE_INTERVAL_MS = 60 * 1000;
    private LocationWrapper mLocationWrapper;
    private LocationCoordinates mCurrentLocation;


    public void onStart() {
        BusProvider.get().register(this);
        // A wrapper is on the bus (as the location producer) from its creation until its
        // disconnect, so each start takes a new one.
        mLocationWrapper = new LocationWrapperImpl(LOCATION_UPDATE_INTERVAL_MS);

        // The geo asker is shown only while a view is attached. With location disabled and no view
        // attached, the wrapper connects anyway.
        if (!AppUtils.isLocationEnabled() && isViewAttached()) {
            getView().showGeoAsker();
        } else {
            mLocationWrapper.connect();
        }
    }

    public void onStop() {
        BusProvider.get().unregister(this);
        // Also after the geo asker path, which never connected: the wrapper leaves the bus.
        mLocationWrapper.disconnect();
    }

    public void onProfileMenuItemClick(int menuItemId) {
        if (isViewAttached()) {
            getView().closeDrawer();
        }

        // Ids other than these four do nothing beyond the drawer close above.
        switch (menuItemId) {
            case R.id.menu_profile:
                getView().navigateToProfile();
                break;
            case R.id.menu_newsfeed:
                getView().navigateToNews();
                break;
            case R.id.menu_about:
                getView().navigateToAbout();
                break;
            case R.id.menu_logout:
                performLogout();
                break;
        }
    }

    public LocationCoordinates getCurrentLocation() {
        return mCurrentLocation;
    }


    // Listeners


    @Subscribe
    public void onEvent(NewLocationEvent event) {
        Log.debug(TAG, "New location received");
        // Only the latest fix is kept. Each event overwrites the previous coordinates.
        mCurrentLocation = new LocationCoordinates(event.getLat(), event.getLon());
    }


    // Internal


    private void performLogout() {
        // Logs out every social controller before the local settings are wiped.
        for (BaseSocialController controller : IconnApp.get().socialControllers()) {
            controller.logout();
        }

        IconnApp.get().settings().clear();
        // Runs after clear so that the logout record is not erased by it. Then the view opens the
        // launcher.
        IconnApp.get().settings().saveLogout();

        getView().logout();
    }
}
