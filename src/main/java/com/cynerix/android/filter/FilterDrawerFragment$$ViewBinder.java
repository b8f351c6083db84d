/*
 * Fills FilterDrawerFragment's three view fields by id from the given source, using
 * findRequiredView so a missing view fails with the field's name, and sets them back to null on
 * unbind. ButterKnife.bind and unbind in the fragment drive it, so the fields hold views only
 * between those calls.
 */
package com.cynerix.android.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

public class FilterDrawerFragment$$ViewBinder<T extends FilterDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filtersList, "field 'mFiltersList'");
    target.mFiltersList = finder.castView(view, R.id.filtersList, "field 'mFiltersList'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = view;
  }

  @Override public void unbind(final T target) {
    target.mFiltersList = null;
    target.mErrorView = null;
    target.mProgress = null;
  }
}
