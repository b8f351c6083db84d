/*
 * Lets the presenter switch the screen between the city list and its empty state.
 */
package com.cynerix.android.registration;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CitySelectionView extends MvpView {

	void showCities();
	void showEmpty();
}
