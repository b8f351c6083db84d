/*
 * Copies six views from the inflated MainActivity layout into its bound fields, and clears them
 * again on unbind. In bind, each view is looked up by its resource id. Every lookup is required,
 * and the string names the field so that a failure can report it. castView converts each view to
 * the field's declared type, except mContainerView, which stays a plain View. unbind nulls the
 * same six fields so the activity stops holding those views.
 */
package com.cynerix.android.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainerView'");
    target.mContainerView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mTabsPager'");
    target.mTabsPager = finder.castView(view, R.id.pager, "field 'mTabsPager'");
    view = finder.findRequiredView(source, R.id.navigationView, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.navigationView, "field 'mNavigationView'");
  }

  @Override public void unbind(T target) {
    target.mContainerView = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mTabLayout = null;
    target.mTabsPager = null;
    target.mNavigationView = null;
  }
}
