/*
 * Connects the views in NewsGroupsActivity's layout to its fields. bind looks up each id with
 * findRequiredView, and castView converts the result when the field is a narrower type than View;
 * unbind sets every one of those fields back to null. ButterKnife.bind in the activity's onCreate
 * and ButterKnife.unbind in onDestroy call these two methods.
 */
package com.cynerix.android.news.groups;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

public class NewsGroupsActivity$$ViewBinder<T extends com.cynerix.android.news.groups.NewsGroupsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the layout
    // must contain all seven ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.errorView, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // The list and its empty view use the platform ids android.R.id.list and android.R.id.empty,
    // not app ids.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mContentView = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
