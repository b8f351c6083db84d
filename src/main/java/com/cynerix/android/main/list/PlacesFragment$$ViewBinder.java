/*
 * Binds the fragment's ListView, found under the platform id android.R.id.list, to mListView, and
 * nulls it again on unbind.
 */
package com.cynerix.android.main.list;

import android.view.View;

import butterknife.ButterKnife;

public class PlacesFragment$$ViewBinder<T extends com.cynerix.android.main.list.PlacesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must use the framework id android:id/list, not an app id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
