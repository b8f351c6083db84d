package com.cynerix.android.main.list;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.cynerix.android.entity.Place;

import java.util.List;

/**
 * PlacesPresenter passes clearList true for page-1 loads and false for pages it appends.
 */
public interface PlacesView extends MvpLceView<List<Place>> {
    void loadData(boolean pullToRefresh, boolean show);

    /**
     *  Change data set.
     *
     *  @param data Data to set.
     *  @param clearList Whether to clear the dataset.
     */
    void setData(List<Place> data, boolean clearList);
}
