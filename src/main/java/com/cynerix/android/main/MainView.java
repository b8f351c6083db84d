/*
 * Callbacks MainPresenter uses for drawers, the location prompt, logout and navigation.
 */
package com.cynerix.android.main;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface MainView extends MvpView {

    void closeDrawer();
    void showGeoAsker();
    void logout();

    void navigateToAbout();
    void navigateToProfile();
    void navigateToNews();

}
