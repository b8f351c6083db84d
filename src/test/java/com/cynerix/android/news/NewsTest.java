/*
 * Runs the news screens end to end under Robolectric on a 1000dp high screen. It opens the groups
 * list and checks order, names and the first group's post, then clicks the second group and starts
 * the feed activity from the intent that click sent. It checks that the feed survives a stop and
 * restart without holding its first page twice, scrolls to the end to load the last page, and
 * fires a pull to refresh with touch events and the spinner's animation end, expecting the list to
 * go back to the first page.
 */
package com.cynerix.android.news;

import com.cynerix.android.TestState;
import org.junit.Before;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.news.feed.NewsFeedActivity;
import com.cynerix.android.news.groups.NewsGroupsActivity;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.cynerix.android.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that state left by an earlier test does not carry over.
        TestState.reset();
    }

    /** Job 14: groups by priority with their last post, then a group's feed paged by 20 and refreshed. */
    @Test
    public void groupsAndFeed() throws Exception {
        TestHost.api();
        NewsGroupsActivity groups = Robolectric.buildActivity(NewsGroupsActivity.class).setup().get();
        final ListView groupList = (ListView) groups.findViewById(android.R.id.list);
        // Waits for three rows and for text on the first, since the last post arrives after the
        // row is built.
        waitUntil(() -> groupList.getChildCount() == 3
                && ((TextView) groupList.getChildAt(0).findViewById(R.id.lastNewsText)).length() > 0);
        String[] names = {"Скидки Москвы", "Кофейня Ромашка", "Бар Маяк"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) groupList.getChildAt(i).findViewById(R.id.name)).getText());
        }
        assertEquals("Живая музыка в пятницу вечером.",
                ((TextView) groupList.getChildAt(0).findViewById(R.id.lastNewsText)).getText().toString());
        assertEquals("http://localhost/vk/1002_8.jpg", ((NewsGroup) groupList.getItemAtPosition(0)).getImageUrl());

        // Position 1 is the second group by priority; its click starts the feed screen, whose
        // intent the shadow holds.
        groupList.performItemClick(groupList.getChildAt(1), 1, 1);
        Intent intent = shadowOf(groups).getNextStartedActivity();
        ActivityController<NewsFeedActivity> c = Robolectric.buildActivity(NewsFeedActivity.class, intent).setup();
        NewsFeedActivity feed = c.get();
        final ListView list = (ListView) feed.findViewById(android.R.id.list);
        // The list wraps its adapter in a HeaderViewListAdapter because of the footer; the wrapped
        // adapter counts only posts.
        final ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 19 && list.getChildCount() > 0);
        // Left and come back to (Android stops and restarts it): the first page once, one progress footer.
        Object first = adapter.getItem(0);
        c.pause().stop().restart().resume();
        waitUntil(() -> adapter.getCount() != 19 || adapter.getItem(0) != first);
        // 19 items and one footer after the restart mean the first page was neither appended again
        // nor given a second progress footer.
        assertEquals(19 + " " + 1, adapter.getCount() + " " + list.getFooterViewsCount());
        assertEquals("Бизнес-ланч теперь с 12 до 16.", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("http://localhost/vk/1001_23.jpg", ((NewsFeedItem) adapter.getItem(0)).getImageUrl());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.image).getVisibility());

        // Scrolled to the end: the next 20 give the last 3, and the progress footer goes.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> adapter.getCount() == 22 && list.getFooterViewsCount() == 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            NewsFeedItem item = (NewsFeedItem) adapter.getItem(i);
            // No post may have both empty text and no image, so such posts are dropped from the
            // feed.
            assertFalse(item.getText().isEmpty() && item.getImageUrl() == null);
        }

        // Pulled down at the top: the first page again, in place of the list.
        list.setSelection(0);
        // The pull only starts a refresh once the list cannot scroll up.
        waitUntil(() -> !list.canScrollVertically(-1));
        View swipe = feed.findViewById(R.id.swipeRefreshLayout);
        // Drag positions: down at 50, moves to 700, up at 700, each event 20 ms after the one
        // before.
        float[] ys = {50, 80, 200, 400, 700, 700};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, ys[i], 0));
        }
        // The spinner's animation runs; its end, which Android's renderer reports to the view, starts the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // onAnimationEnd is not public, so reflection calls it on the swipe layout's child other
        // than the list: child 1 if the list is child 0, else child 0.
        animationEnd.invoke(((ViewGroup) swipe).getChildAt(((ViewGroup) swipe).indexOfChild(list) == 0 ? 1 : 0));
        // Back to 19 items means the first page replaced the 22.
        waitUntil(() -> adapter.getCount() == 19);
    }
}
