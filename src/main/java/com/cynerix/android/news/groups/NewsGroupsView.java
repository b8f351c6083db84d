/*
 * Presenter-driven contract: NewsView's list callbacks plus opening a group's feed.
 */
package com.cynerix.android.news.groups;

import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.news.NewsView;

public interface NewsGroupsView extends NewsView<NewsGroup> {
    void navigateToGroupFeed(NewsGroup group);
}
