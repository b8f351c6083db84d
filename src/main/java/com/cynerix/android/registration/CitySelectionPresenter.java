/*
 * Picks between the city list and the empty state from the count, and acts only when a view is
 * attached.
 */
package com.cynerix.android.registration;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class CitySelectionPresenter extends MvpBasePresenter<CitySelectionView> {

	public void setData(int citiesCount) {
		if (isViewAttached()) {
			if (citiesCount == 0) {
				getView().showEmpty();
			} else {
				getView().showCities();
			}
		}
	}
}
