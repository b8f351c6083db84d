/*
 * Shows a paged list of news posts for one group, opened through navigate with the group's id and
 * name. The activity acts as the view of NewsFeedPresenter: onStart passes the group id to init
 * and asks for the first page, pull-to-refresh reloads from the start, and onScroll asks for the
 * next page when the end of the list comes into view. The presenter answers through setData and
 * showContent, which clear the in-flight flag and, after the last page, drop the progress footer
 * and stop further paging.
 */
package com.cynerix.android.news.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.utils.Log;

import java.util.List;

public class NewsFeedActivity extends BaseActivity implements NewsFeedView, AbsListView.OnScrollListener {

    private static final String TAG = Log.tag(NewsFeedActivity.class);

    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_GROUP_NAME = "groupName";

    @Bind(R.id.toolbar) protected Toolbar mToolbar;
    @Bind(R.id.contentView) protected View mContentView;
    @Bind(R.id.loadingView) protected View mLoadingView;
    @Bind(R.id.errorView) protected TextView mErrorView;
    @Bind(R.id.swipeRefreshLayout) protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(android.R.id.list) protected ListView mListView;
    @Bind(android.R.id.empty) protected View mEmptyView;

    private NewsFeedListAdapter mAdapter;

    private View mFooterView;

    /**
     * Set by onScroll when a page request starts and cleared by setData, so at most one
     * scroll-triggered request runs at a time.
     */
    private boolean mIsLoading;
    /**
     * True once the presenter reports a short page; from then on scrolling requests nothing more.
     */
    private boolean mLoadingFinished;

    public static void navigate(final Activity activity, final int groupId, final String groupName) {
        final Intent intent = new Intent(activity, NewsFeedActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);
        ButterKnife.bind(this);
        setupToolbar();

        // The footer row is inflated once and reused; it is added to the list in onStart.
        mFooterView = this.getLayoutInflater().inflate(R.layout.list_footer, null, false);

        mListView.setEmptyView(mEmptyView);

        mListView.setOnScrollListener(this);

        mAdapter = new NewsFeedListAdapter(this);
        mListView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the presenter's offset and replaces the list, without the
                // full-screen loading view.
                loadData(true, false);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getMixpanel().onOpenNewsFeed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        getMixpanel().onCloseNewsFeed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A missing extra gives group id 0; init also sets the presenter's offset back to zero.
        getPresenter().init(getIntent().getIntExtra(EXTRA_GROUP_ID, 0));

        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_GROUP_NAME));

        // Adding the footer before loading makes the list end with a progress row while more pages
        // may follow. A restart adds it once again, and the first page replaces the items shown.
        mListView.removeFooterView(mFooterView);
        mListView.addFooterView(mFooterView);
        loadData(true, true);
    }

    @Override
    @NonNull
    public MvpPresenter<? extends MvpView> createPresenter() {
        return new NewsFeedPresenter();
    }

    @Override
    @NonNull
    public NewsFeedPresenter getPresenter() {
        return (NewsFeedPresenter) super.getPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The pullToRefresh flag is ignored; the full-screen loading view replaces content and
        // error alike.
        mLoadingView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(final boolean loadingFinished) {
        mSwipeRefreshLayout.setRefreshing(false);
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Once true, the footer is removed, and it is put back only when onStart runs again.
        mLoadingFinished = loadingFinished;
        if (mLoadingFinished) {
            mListView.removeFooterView(mFooterView);
        }
    }

    @Override
    public void showError(final String error) {
        mErrorView.setText(error);
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<NewsFeedItem> data, boolean clear) {
        // clear is true for pull-to-refresh and first-page results, which replace the items; other
        // pages are appended.
        if (clear) {
            mAdapter.setItems(data);
        } else {
            mAdapter.addAll(data);
        }

        // Cleared even when data is empty, as after a failed page, so scrolling can try again.
        mIsLoading = false;
    }

    @Override
    public void loadData(boolean pullToRefresh, boolean showLoading) {
        getPresenter().loadData(pullToRefresh, showLoading);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the end of the list becomes visible
        if (firstVisibleItem + visibleItemCount == totalItemCount &&
                totalItemCount != 0) {
            // Reached when the last row is on screen: with 20 posts plus the footer the total is
            // 21, so first visible 15 and 6 visible give 21. The flags keep a request from
            // repeating while one is pending or after the last page.
            if (!mIsLoading && !mLoadingFinished) {
                mIsLoading = true;
                loadData(false, false);
            }
        }
    }

    /**
     * Makes the toolbar the action bar, with its up arrow acting as the back button.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
