/*
 * Binds the activity's annotated view fields: ButterKnife.bind calls bind to look up each view by
 * id and assign it, and ButterKnife.unbind calls unbind to drop them.
 */
package com.cynerix.android.news.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

public class NewsFeedActivity$$ViewBinder<T extends com.cynerix.android.news.feed.NewsFeedActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from the inflated layout, naming the field in
    // its message; castView converts the view to the field's declared type.
    View view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.errorView, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override
  public void unbind(final T target) {
    // Nulling the fields means the activity no longer holds its views after onDestroy.
    target.mToolbar = null;
    target.mContentView = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
