package com.cynerix.android.news.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynerix.android.R;

/**
 * Every view is required: a missing id or a view of the wrong type fails here in bind, not later
 * on use.
 */
public class NewsFeedActivity$$ViewBinder<T extends com.cynerix.android.news.feed.NewsFeedActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared as View are assigned directly. The others go through castView to their
    // declared type.
    View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
      target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mContentView = view;
    view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = (View) finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = (TextView) finder.castView(view, R.id.errorView, "field 'mErrorView'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, android.R.id.list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  /**
   * Runs from onDestroy through ButterKnife.unbind. The view fields are null afterwards and must
   * not be used.
   */
  @Override
  public void unbind(final T target) {
    target.mToolbar = null;
    target.mContentView = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
