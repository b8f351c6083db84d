/*
 * Screen that lists news groups and opens a group's feed when one is tapped. onCreate binds the
 * views, installs a GroupsListAdapter, wires item taps and pull-to-refresh to the presenter, and
 * starts the first load. The presenter calls back through the NewsGroupsView methods to switch
 * among the loading, content and error views and to hand over the sorted groups. onResume and
 * onPause report the screen opening and closing through getMixpanel.
 */
package com.cynerix.android.news.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.news.feed.NewsFeedActivity;
import com.cynerix.android.utils.Log;

import java.util.List;

public class NewsGroupsActivity extends BaseActivity implements NewsGroupsView {

    private static final String TAG = Log.tag(NewsGroupsActivity.class);

    public static void navigate(Activity activity) {
        Intent intent = new Intent(activity, NewsGroupsActivity.class);
        activity.startActivity(intent);
    }

    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    @Bind(R.id.contentView)
    protected View mContentView;
    @Bind(R.id.loadingView)
    protected View mLoadingView;
    @Bind(R.id.errorView)
    protected TextView mErrorView;
    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(android.R.id.list)
    protected ListView mListView;
    @Bind(android.R.id.empty)
    protected View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_groups);
        // This must come after setContentView so the ids exist; the view fields stay null until it
        // runs.
        ButterKnife.bind(this);
        // setup toolbar
        setupToolbar();
        // While the adapter's count is zero, the ListView shows mEmptyView in its place.
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(new GroupsListAdapter(this));
        // set item click listener
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the click position is the same as the adapter
                // index.
                NewsGroup group = ((GroupsListAdapter)parent.getAdapter()).getItem(position);
                getPresenter().onSelectGroup(group);
            }
        });
        // set swipe refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pullToRefresh is true here, so the presenter skips the full-screen loading view
                // and the swipe spinner remains the only progress sign.
                loadData(true, false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        // load data
        loadData(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMixpanel().onOpenNewsGroups();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMixpanel().onCloseNewsGroups();
    }

    @NonNull
    @Override
    public MvpPresenter<? extends MvpView> createPresenter() {
        return new NewsGroupsPresenter();
    }

    @NonNull
    @Override
    public NewsGroupsPresenter getPresenter() {
        return (NewsGroupsPresenter)super.getPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        mLoadingView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(boolean loadingFinished) {
        // Stops the spinner that a pull started; after a normal load it is already off.
        mSwipeRefreshLayout.setRefreshing(false);
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        mErrorView.setText(errorMsg);
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<NewsGroup> data, boolean shouldClear) {
        ((GroupsListAdapter)mListView.getAdapter()).setItems(data);
    }

    @Override
    public void loadData(boolean pullToRefresh, boolean showLoading) {
        getPresenter().loadData(pullToRefresh);
    }

    @Override
    public void navigateToGroupFeed(NewsGroup group) {
        // The feed screen receives only the group's id and name, not the NewsGroup object.
        NewsFeedActivity.navigate(this, group.getId(), group.getName());
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar just installed, so these calls act on mToolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow behaves like back and returns to the previous screen instead of
                // starting a parent activity.
                onBackPressed();
            }
        });
    }
}
