/*
 * Specialises the news view contract to feed items for NewsFeedPresenter.
 */
package com.cynerix.android.news.feed;

import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.news.NewsView;

public interface NewsFeedView extends NewsView<NewsFeedItem> {
}
