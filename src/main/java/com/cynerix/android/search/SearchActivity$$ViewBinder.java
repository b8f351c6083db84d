/*
 * Connects SearchActivity's view fields to its layout. Each field's view is looked up by resource
 * id and must exist, and the toolbar and map are cast to their field types. The check-in button
 * also gets a debouncing click listener that calls onFastCheckInClick. unbind sets every bound
 * field back to null, but the click listener stays attached to the button view.
 */
package com.cynerix.android.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$$ViewBinder<T extends com.cynerix.android.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears in the error thrown when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.placeContainer, "field 'mPlaceContainer'");
    target.mPlaceContainer = view;
    view = finder.findRequiredView(source, R.id.placeView, "field 'mPlaceView'");
    target.mPlaceView = view;
    // The description names both the field and the method because this one view backs both
    // bindings.
    view = finder.findRequiredView(source, R.id.btnCheckin, "field 'mFastCheckInBtn' and method 'onFastCheckInClick'");
    target.mFastCheckInBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFastCheckInClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.placeCheckin, "field 'mCheckInContainer'");
    target.mCheckInContainer = view;
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy, so any later field access
   * there finds null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mMapView = null;
    target.mPlaceContainer = null;
    target.mPlaceView = null;
    target.mFastCheckInBtn = null;
    target.mContentView = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mCheckInContainer = null;
  }
}
