/*
 * Connects AboutActivity's toolbar and version views to its fields when ButterKnife.bind runs, and
 * clears both on unbind so the activity keeps no view references afterwards.
 */
package com.cynerix.android;

import android.view.View;

import butterknife.ButterKnife;

public class AboutActivity$$ViewBinder<T extends com.cynerix.android.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming the quoted field if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mVersion = null;
  }
}
