/*
 * Drives the registration screen. It loads the supported cities from the REST API and, at the same
 * time, turns the device location into a city name through FetchCityIntentService. The city info
 * is shown only after both answers have arrived, whichever comes first. It also runs social
 * sign-in in order: network authorisation, then a profile update, then registration on the API
 * server, and finally the move on to places. Events from the location wrapper reach it over the
 * Otto bus between attachView and detachView. Every call into the view is guarded by
 * isViewAttached, because callbacks can arrive after the view has gone.
 */
package com.cynerix.android.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.AppSettings;
import com.cynerix.android.BusProvider;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.APIUser;
import com.cynerix.android.entity.City;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.request.SocialAuthInfo;
import com.cynerix.android.entity.response.CitiesListResponse;
import com.cynerix.android.location.LocationDisabledEvent;
import com.cynerix.android.location.LocationWrapper;
import com.cynerix.android.location.LocationWrapperImpl;
import com.cynerix.android.location.NewLocationEvent;
import com.cynerix.android.location.PlayServicesConnectionFailedEvent;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.SocialListener;
import com.cynerix.android.utils.Log;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class RegistrationPresenter extends MvpBasePresenter<RegistrationView> {

    private final static String TAG = Log.tag(RegistrationPresenter.class);
    /**
     * How often the location wrapper is asked for updates, in milliseconds.
     */
    private static final int LOCATION_UPDATE_INTERVAL_MS = 10000;
    /**
     * Passed as the limit of the single cities request.
     */
    private static final int CITIES_PAGE_LIMIT = 100;

    private LocationWrapper mLocationWrapper;
    /**
     * Together with mFetchedCitiesList, this gates setCityInfo: each callback sets its own flag
     * and shows the city info only once both flags are true.
     */
    private boolean mFetchedUserCity;
    private boolean mFetchedCitiesList;
    private AddressResultReceiver mResultReceiver;
    private CitiesListResponse mCitiesListResponse;
    private String mUserCity;
    /**
     * Once the user picks a city by hand, setCityInfo does nothing, so later location results
     * cannot replace the choice.
     */
    private boolean mCityManuallySet;

    @Override
    public void attachView(RegistrationView view) {
        super.attachView(view);
        // Registering is what lets the @Subscribe onEvent methods receive location events;
        // detachView unregisters.
        this.bus().register(this);
        // A Handler created here uses the current thread's looper, so onReceiveResult runs on that
        // thread, the one that attached the view.
        mResultReceiver = new AddressResultReceiver(new Handler());
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        this.bus().unregister(this);
    }

    public void getAvailableCities () {
        if (isViewAttached()) {
            getView().showLoading();
        }
        this.app().restAPI().getCitiesList(CITIES_PAGE_LIMIT).enqueue(new BaseCallback<CitiesListResponse>() {
            @Override
            public void onSuccess(CitiesListResponse data) {
                mFetchedCitiesList = true;
                mCitiesListResponse = data;
                // For example, if the list arrives first, mFetchedUserCity is still false and
                // nothing is shown; the AddressResultReceiver then makes the same check and shows
                // the info.
                if (mFetchedUserCity && mFetchedCitiesList) {
                    // Both answers are in, so location updates are no longer needed.
                    disconnect();
                    if (isViewAttached()) {
                        setCityInfo();
                    }
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    // A failed list request replaces the screen with the network error text;
                    // nothing here retries it.
                    getView().showError(app().getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Sign-in runs in steps: authorize on the network, fetch the user's profile, mark this network
     * as the main and used one, then registerOnAPIServer, which moves on to places when it
     * succeeds.
     */
    public void onRegisterViaSocialNetwork (BaseSocialController.SocialNetworkNames name) {
        final BaseSocialController controller = this.app().getSocialControllerByName(name);
        Log.debug(TAG, "Social authorization via " + controller.getNetworkName().getFullName());

        // The view has to be an Activity, because the controller needs one to start authorisation.
        controller.authorize((Activity)getView(), new SocialListener() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
                controller.updateUserInfo(new SocialListener() {
                    @Override
                    public void onSuccess() {
                        Log.debug(TAG, "Social auth success");
                        controller.getState().setIsMainNetwork(true);
                        controller.getState().setIsUsed(true);
                        registerOnAPIServer(controller);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.error(TAG, msg);
                        if (isViewAttached()) {
                            getView().showError(IconnApp.get().getString(R.string.social_auth_error));
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // A failed network authorisation is only logged; the screen stays as it was.
                Log.error(TAG, msg);
            }
        });
    }

    private void registerOnAPIServer (BaseSocialController controller) {
        Log.debug(TAG, "Registering on Iconn server...");
        SocialAuthInfo authInfo = new SocialAuthInfo();
        authInfo.setNetwork(controller.getNetworkName().toString());
        authInfo.setAuthToken(controller.getState().getAuthToken());
        authInfo.setExtraData(new SocialAuthInfo.ExtraData());
        authInfo.setUserId(controller.getState().getUserId());
        SocialAuthInfo.UserProfile profile = new SocialAuthInfo.UserProfile();
        // The city comes from settings, where setCityInfo or onCitySelected stored it; if neither
        // has run, whatever settings already held is sent.
        profile.setCity(this.settings().getUserCity());
        profile.setName(controller.getState().getFullName());
        // The sex is set only when the network gave one, so the profile keeps its default
        // otherwise.
        if (controller.getState().getSex() != null)
            profile.setSex(controller.getState().getSex());
        profile.setTotalFriends(controller.getState().getFriendsCount());
        authInfo.setProfile(profile);

        Map <String, Object> body = new HashMap<String, Object>();
        // The request body is a single-entry map with the auth info under the key "socials".
        body.put("socials", authInfo);

        this.app().restAPI().authorize(body).enqueue(new BaseCallback<APIUser>() {
            @Override
            public void onSuccess(APIUser data) {
                app().settings().getJWT();
                // The token from the server is stored in settings before the view moves on.
                app().settings().setJWT(data.getJwt());
                if (isViewAttached()) {
                    getView().proceedToPlaces();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    getView().showError(IconnApp.get().getString(R.string.auth_error));
                }
            }
        });
    }

    public void onSelectOtherCity () {
        if (isViewAttached()) {
            // citiesList never returns null; before the list has loaded the picker gets an empty
            // list.
            getView().proceedToCitySelection(this.citiesList());
        }
    }

    public void onCitySelected (City city) {
        if (isViewAttached()) {
            // The flag is set before anything else, so a location result that arrives later does
            // not reach setCityInfo's logic.
            mCityManuallySet = true;
            this.app().settings().setUserCity(city.getName());
            getView().showYourCityHeader(city.getName());
            getView().showCitySupported(city.getPlaceCount(), city.getGiftCount(), city.getDiscountCount());
        }
    }

    /**
     * Receives the city lookup result from FetchCityIntentService; a new instance is made on each
     * attachView.
     */
    private class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // On failure the result holds an error message, not a city: the city stays unknown
            // (null), which setCityInfo treats as not supported. A found city may be null too.
            Log.debug(TAG, "Address fetch result: " + (resultCode == FetchCityIntentService.SUCCESS_RESULT ? "OK" : "FAIL"));
            mUserCity = resultCode == FetchCityIntentService.SUCCESS_RESULT ? resultData.getString(FetchCityIntentService.KEY_RESULT) : null;
            mFetchedUserCity = true;
            // mFetchedUserCity was just set, so this check depends only on whether the cities list
            // has arrived.
            if (mFetchedUserCity && mFetchedCitiesList) {
                if (isViewAttached()) {
                    setCityInfo();
                }
                disconnect();
            }
        }
    }

    /////////////////////////////////
    // Location Events States
    ////////////////////////////////
    public void onStart () {
        // The location flag is reset on every start, so each start waits for a new location
        // result before showing city info; the cities list, fetched once on create, stays.
        mFetchedUserCity = false;
        // A new wrapper is created on each start; the one from the previous start was disconnected
        // in onStop.
        mLocationWrapper = new LocationWrapperImpl((Activity)getView(), LOCATION_UPDATE_INTERVAL_MS);
        mLocationWrapper.connect();
    }

    public void onStop () {
        disconnect();
    }

    public void stopResolvingPlayServicesError () {
        // Ends error resolution in the wrapper and replaces the screen with the message that the
        // app cannot work without Play Services.
        mLocationWrapper.stopResolvingError();
        if (isViewAttached()) {
            getView().showError(IconnApp.get().getString(R.string.app_not_available_without_play_services));
        }
    }

    public void onPlayServicesErrorResolved () {
        mLocationWrapper.onErrorResolved();
    }

    ////////////////////////////////
    // Event Listeners
    ////////////////////////////////
    @Subscribe
    public void onEvent (NewLocationEvent event) {
        Log.debug(TAG, "[New location] " + event.getLat() + ", " + event.getLon());
        // Each new location starts a new city lookup, so several lookups can be running at the
        // same time and the last one to finish sets mUserCity.
        launchAddressFetcher(new LocationCoordinates(event.getLat(), event.getLon()));
    }

    @Subscribe
    public void onEvent (LocationDisabledEvent event) {
        if (isViewAttached()) {
            getView().showGeoAsker();
        }
    }

    @Subscribe
    public void onEvent (PlayServicesConnectionFailedEvent event) {
        if (isViewAttached()) {
            getView().showPlayServicesError(event.getErrorCode());
        }
    }

    /////////////////////////////////
    // Helper Functions
    ////////////////////////////////
    private void disconnect () {
        // The wrapper is null until onStart runs, and it may already be disconnected by an earlier
        // call, so both cases are checked.
        if (mLocationWrapper != null && mLocationWrapper.isConnected()) {
            mLocationWrapper.disconnect();
        }
    }

    /**
     * Callers check isViewAttached first, and mCitiesListResponse is set by then, because this
     * runs only after the list request has succeeded.
     */
    private void setCityInfo () {
        if (!mCityManuallySet) {
            // An unknown city, an empty city name, a missing list or an empty list all count as
            // not supported.
            if (mUserCity == null || mUserCity.isEmpty() || mCitiesListResponse.getCities() == null || mCitiesListResponse.getCities().isEmpty()) {
                //Город пользователя неизвестен или список городов пуст - показываем, что город не поддерживается
                getView().showCityNotSupported();
            } else {
                //Мы знаем адрес - показываем его
                getView().showYourCityHeader(mUserCity);
                //Проверить, поддерживается ли он
                boolean cityFound = false;
                for (City city : mCitiesListResponse.getCities()) {
                    // The names must match exactly and are case-sensitive: with mUserCity
                    // "Springfield" and a list entry "springfield", no city matches and the
                    // not-supported state is shown.
                    if (mUserCity.equals(city.getName())) {
                        cityFound = true;
                        // Only a matched name is stored, which registerOnAPIServer later sends as
                        // the profile city.
                        this.settings().setUserCity(city.getName());
                        getView().showCitySupported(city.getPlaceCount(), city.getGiftCount(), city.getDiscountCount());
                        break;
                    }
                }

                if (!cityFound) {
                    getView().showCityNotSupported();
                }
            }
        }
    }

    public List <City> citiesList () {
        // Returns an empty list when the response or its cities are missing, so callers never get
        // null.
        return mCitiesListResponse != null && mCitiesListResponse.getCities() != null ? mCitiesListResponse.getCities() : new ArrayList<City>();
    }

    private Bus bus () {
        return BusProvider.get();
    }

    private IconnApp app () {
        return IconnApp.get();
    }

    private AppSettings settings () {
        return this.app().settings();
    }

    /**
     * The service reports back through mResultReceiver, and the coordinates travel wrapped by
     * Parceler.
     */
    private void launchAddressFetcher (LocationCoordinates location) {
        Intent intent = new Intent((Activity)getView(), FetchCityIntentService.class);
        intent.putExtra(FetchCityIntentService.RECEIVER, mResultReceiver);
        intent.putExtra(FetchCityIntentService.EXTRA_LOCATION, Parcels.wrap(location));
        this.app().startService(intent);
    }
}
