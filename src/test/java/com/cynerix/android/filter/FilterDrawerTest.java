/*
 * Drives the filter drawer on the real main screen. Ticking a tag must reload both the places list
 * and the overview list, reach the test server with the filter, and be saved in settings. Clearing
 * the group must restore the full lists and an empty saved filter. The drawer opens through the
 * menu item and closes by a tap outside it, and each step waits for the lists to reach their
 * expected counts before asserting.
 */
package com.cynerix.android.filter;

import com.cynerix.android.TestState;
import org.junit.Before;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.main.MainScreenHost;
import com.cynerix.android.main.TabsPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterDrawerTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void tickedTagsReloadMapAndListsAndAreKept() throws Exception {
        ActivityController<MainActivity> controller = MainScreenHost.start();
        try {
            check(controller.get());
        } finally {
            // Teardown runs even when an assertion fails, so the main screen does not outlive the
            // test.
            controller.pause().stop().destroy();
        }
    }

    private static void check(MainActivity main) throws Exception {
        // The lists of pager tabs 1 and 2; 12 places is the unfiltered count.
        final ListView places = list(main, 1), overview = list(main, 2);
        TestHost.waitUntil(() -> places.getCount() == 12);
        ExpandableListView filters = (ExpandableListView) main.findViewById(R.id.filtersList);

        open(main);
        assertEquals("[Категория, Кухня, Услуги]", texts(filters).toString());
        // Requests from here on are checked for the filter; because the mark comes before an
        // unchanged close, that close must not send an unfiltered request.
        int mark = TestHost.api().getRequests().size();
        close(main);

        open(main);
        // Tapping the collapsed category header expands it, so its four tags appear as rows after
        // it.
        click(filters, 0);
        assertEquals("[Категория, Cafe, Bar, Restaurant, Shop, Кухня, Услуги]", texts(filters).toString());
        // Position 1 is now the first tag row, Cafe.
        click(filters, 1);
        close(main);
        TestHost.waitUntil(() -> places.getCount() == 6 && overview.getCount() == 6);
        MainScreenHost.settle();
        // Every request since the mark, leaving out the newest, must carry only the cafe filter,
        // and one of them must be a map request with coordinates.
        List<String> sent = TestHost.api().getRequests().subList(mark, TestHost.api().getRequests().size() - 1);
        for (String request : sent) {
            assertTrue(request, request.contains("\"filters\":[\"tag-cafe\"]"));
        }
        assertTrue(sent.toString().contains("mapCoordinates"));
        assertEquals("[tag-cafe]", IconnApp.get().settings().getFilterState().toString());

        open(main);
        // A second tap on the expanded category header collapses it, which brings back its summary
        // and an enabled clear button.
        click(filters, 0);
        View clear = filters.getChildAt(0).findViewById(R.id.image);
        assertEquals("Cafe\n", ((TextView) filters.getChildAt(0).findViewById(R.id.selectedTags)).getText().toString());
        assertTrue(clear.isEnabled());
        clear.performClick();
        TestHost.waitUntil(() -> true);
        assertEquals(View.GONE, filters.getChildAt(0).findViewById(R.id.selectedTags).getVisibility());
        close(main);
        TestHost.waitUntil(() -> places.getCount() == 12 && overview.getCount() == 12);
        MainScreenHost.settle();
        assertEquals("[]", IconnApp.get().settings().getFilterState().toString());
    }

    private static ListView list(MainActivity main, int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Each tab's fragment view holds its list under the platform list id.
        return (ListView) ((TabsPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(android.R.id.list);
    }

    private static void open(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.filter);
        MainScreenHost.frames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.END));
    }

    /** A tap on the dimmed content beside the drawer. */
    private static void close(MainActivity main) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same instant, 5 px from the left edge, away from the drawer on
        // the end side.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 200, 0));
        MainScreenHost.frames(main);
        assertTrue(!drawer.isDrawerVisible(GravityCompat.END));
    }

    private static void click(ExpandableListView list, int position) throws Exception {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        TestHost.waitUntil(() -> true);
    }

    private static List<String> texts(ExpandableListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView type = (TextView) list.getChildAt(i).findViewById(R.id.type);
            // Group headers show their name in a type view and tag rows in a text view, so
            // whichever exists is read.
            texts.add((type != null ? type : (TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }
}
