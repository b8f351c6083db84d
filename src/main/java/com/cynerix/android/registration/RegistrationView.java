/*
 * Lists the screen states and screen changes that RegistrationPresenter asks the registration
 * screen for, from loading and error to city info and moving on to city selection or places.
 */
package com.cynerix.android.registration;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.entity.City;

import java.util.List;

public interface RegistrationView extends MvpView {
    void showLoading ();
    void showError (String msg);
    void showPlayServicesError (int errorCode);
    void showGeoAsker();
    void showCitySupported (int placeCount, int giftCount, int discountCount);
    void showCityNotSupported();
    void showYourCityHeader(String cityName);

    void proceedToCitySelection (List <City> cities);
    void proceedToPlaces();
}
