/*
 * Drives NewsFeedPresenter through a recording NewsFeedView: each view call is logged as a short
 * string, and setData also collects the items, clearing them when asked. The load helper starts a
 * load, waits until the last logged call is showContent and returns a copy of the log. One test
 * pages a feed, refreshes it and pages again; the other starts on a group whose wall gives
 * nothing, then fills that wall and loads again.
 */
package com.cynerix.android.news;

import com.cynerix.android.TestHost;
import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.news.feed.NewsFeedPresenter;
import com.cynerix.android.news.feed.NewsFeedView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.login.StandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedPresenterTest {

    /**
     * View calls in order; cleared at the start of each load.
     */
    private final List<String> mCalls = new ArrayList<>();
    /**
     * Items shown so far, built up across pages as setData delivers them.
     */
    private final List<NewsFeedItem> mItems = new ArrayList<>();
    private final NewsFeedPresenter mPresenter = new NewsFeedPresenter();

    private final NewsFeedView mView = new NewsFeedView() {
        public void showLoading(boolean pullToRefresh) {
            mCalls.add("loading");
        }

        public void showContent(boolean loadingFinished) {
            mCalls.add("content finished=" + loadingFinished);
        }

        public void showError(String error) {
            mCalls.add("error");
        }

        // clear is set on refresh, so the list restarts; the log line then gets a clear suffix, as
        // in data 19 clear.
        public void setData(List<NewsFeedItem> items, boolean clear) {
            if (clear) {
                mItems.clear();
            }
            mItems.addAll(items);
            mCalls.add("data " + items.size() + (clear ? " clear" : ""));
        }

        public void loadData(boolean pullToRefresh, boolean showLoading) {
        }
    };

    /** Loads a page and returns the view calls it made. */
    private List<String> load(boolean pullToRefresh, boolean showLoading) throws Exception {
        mCalls.clear();
        mPresenter.loadData(pullToRefresh, showLoading);
        // Waits for showContent because it is the last call of every expected sequence.
        TestHost.waitUntil(() -> mCalls.size() > 0 && mCalls.get(mCalls.size() - 1).startsWith("content"));
        return new ArrayList<>(mCalls);
    }

    @Test
    public void offsetStepsAndLastPage() throws Exception {
        mPresenter.attachView(mView);
        mPresenter.init(-1001);
        // A page of 20 with one empty post shows 19 and is not the last; 3 more end the feed.
        assertEquals(Arrays.asList("loading", "data 19", "content finished=false"), load(false, true));
        assertEquals(Arrays.asList("data 3", "content finished=true"), load(false, false));
        assertEquals("Бизнес-ланч теперь с 12 до 16.", mItems.get(0).getText());
        // Index 19 is the first item of the second page, since the first page put 19 items.
        assertEquals("Мастер-класс для детей в субботу.", mItems.get(19).getText());
        // Pull to refresh starts again from the first page with clear; no loading entry appears
        // because showLoading is false.
        assertEquals(Arrays.asList("data 19 clear", "content finished=false"), load(true, false));
        assertEquals(Arrays.asList("data 3", "content finished=true"), load(false, false));
        // 19 after the refresh plus 3 gives 22, the same total as the first run.
        assertEquals(22, mItems.size());
    }

    @Test
    public void errorKeepsPagingOnAtTheSameOffset() throws Exception {
        mPresenter.attachView(mView);
        mPresenter.init(-9999);
        // A wall with nothing to read still ends in showContent with no items and the feed not
        // finished, so paging stays on.
        assertEquals(Arrays.asList("loading", "data 0", "content finished=false"), load(false, true));
        // The community's wall becomes readable: the retry starts from the first post.
        Map<String, List<JSONObject>> walls = StandIn.store("vk.walls", HashMap::new);
        // Gives -9999 the same posts as -1001 in the StandIn store.
        walls.put("-9999", walls.get("-1001"));
        // The next load gets a full first page of 19, showing that the offset did not move on the
        // empty result.
        assertEquals(Arrays.asList("data 19", "content finished=false"), load(false, false));
        assertEquals("Бизнес-ланч теперь с 12 до 16.", mItems.get(0).getText());
    }
}
