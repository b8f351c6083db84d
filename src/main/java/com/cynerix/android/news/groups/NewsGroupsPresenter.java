/*
 * Fetches news groups through the app's REST API, sorts them by priority and passes either the
 * list or a network error message to NewsGroupsView. The request finishes asynchronously, so both
 * callbacks check isViewAttached before touching the view.
 */
package com.cynerix.android.news.groups;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.entity.response.NewsGroupsResponse;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;

import java.util.Collections;
import java.util.Comparator;

public class NewsGroupsPresenter extends MvpBasePresenter<NewsGroupsView> {

    private static final String TAG = Log.tag(NewsGroupsPresenter.class);

    /**
     * Orders groups by priority, highest first. For priorities 3 and 5, compare returns 1, so the
     * group with priority 5 comes first. Collections.sort is stable, so equal priorities keep the
     * server's order. A null priority throws NullPointerException.
     */
    private Comparator<NewsGroup> mGroupPriorityComparator = new Comparator<NewsGroup>() {
        @Override
        public int compare(NewsGroup lhs, NewsGroup rhs) {
            if (lhs.getPriority().intValue() < rhs.getPriority().intValue()) {
                return 1;
            }
            if (lhs.getPriority().intValue() > rhs.getPriority().intValue()) {
                return -1;
            }
            return 0;
        }
    };

    public void loadData(boolean pullToRefresh) {
        // A pull already shows the swipe spinner, so the full loading view is shown only for other
        // loads.
        if (!pullToRefresh) {
            getView().showLoading(pullToRefresh);
        }

        IconnApp.get().restAPI().getNewsGroups()
                .enqueue(new BaseCallback<NewsGroupsResponse>() {
                    @Override
                    public void onSuccess(NewsGroupsResponse data) {
                        if (isViewAttached()) {
                            // sort by priority, highest first
                            Collections.sort(data.getGroups(), mGroupPriorityComparator);
                            getView().setData(data.getGroups(), false);
                            getView().showContent(false);
                        }
                    }

                    @Override
                    public void onError() {
                        if (isViewAttached()) {
                            getView().showError(IconnApp.get().getString(R.string.network_error));
                        }
                    }
                });
    }

    public void onSelectGroup(NewsGroup group) {
        // Called from an item tap, which only happens while the activity is on screen.
        getView().navigateToGroupFeed(group);
    }
}
