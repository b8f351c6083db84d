/*
 * Binds the city selection screen's toolbar, empty-state view and city list to fields of a
 * CitySelectionActivity. The toolbar and list are cast to their field types, while the empty view
 * is kept as a plain View. unbind nulls the same three fields.
 */
package com.cynerix.android.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

// Generated code from Butter Knife. Do not modify!
public class CitySelectionActivity$$ViewBinder<T extends com.cynerix.android.registration.CitySelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mCitiesList'");
    target.mCitiesList = finder.castView(view, R.id.recyclerView, "field 'mCitiesList'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mEmptyView = null;
    target.mCitiesList = null;
  }
}
