/*
 * Tests the places list at three levels. On the main screen it covers the list tabs: rows, the
 * next page on scrolling to the end, pull to refresh, and opening a place. It drives
 * PlacesPresenter against a FakeView that records each call as a string. It also checks row reuse
 * in PlacesListAdapter. pages() keeps the recorded API request bodies that carry a "page" field.
 * Each test notes their count before acting, so the entries after that index are the pages the
 * action asked for.
 */
package com.cynerix.android.main.list;

import android.database.DataSetObserver;
import android.os.Looper;
import com.cynerix.android.TestState;
import org.junit.Before;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.entity.Place;
import com.cynerix.android.location.NewLocationEvent;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.main.MainScreenHost;
import com.cynerix.android.main.TabsPagerAdapter;
import com.cynerix.android.place.SinglePlaceActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlacesListTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void listTabsShowNearbyPlacesPageOnScrollRefreshAndOpenPlace() throws Exception {
        ActivityController<MainActivity> controller = MainScreenHost.start();
        try {
            MainActivity main = controller.get();
            ((ViewGroup) ((TabLayout) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
            // Pager items 1 and 2 are the two list tabs, one with large rows and one as an
            // overview.
            final ListView list = list(main, 1), overview = list(main, 2);
            // Waits until both lists have rows laid out, not just created adapters.
            TestHost.waitUntil(() -> list.getChildCount() > 1 && overview.getChildCount() > 1);

            // The first page holds 12 places.
            assertEquals(12, list.getCount());
            View first = list.getChildAt(0);
            assertEquals("Кофейня Ромашка", text(first, R.id.name));
            assertEquals("Cafe", text(first, R.id.description));
            // Distance from the fix MainScreenHost set to the place, shown in metres.
            assertEquals("148 m", text(first, R.id.distance));
            assertEquals("ул. Тверская, 3", text(first, R.id.address));
            assertEquals("15%", text(first, R.id.discount));
            assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.gift).getVisibility());
            assertEquals("Кофейня Ромашка", text(overview.getChildAt(0), R.id.name));
            // Same place in both tabs, but the large-row layout's image is taller than the
            // overview's.
            assertTrue(first.findViewById(R.id.image).getHeight()
                    > overview.getChildAt(0).findViewById(R.id.image).getHeight());

            // Baseline count of paged requests; pages().get(pages) is the first one sent after
            // this point.
            final int pages = pages().size();
            // One-element array so the anonymous observer can change a value captured from this
            // method.
            final int[] answers = {0};
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    answers[0]++;
                }
            });
            // Selecting the last row (index 11 of 12) asks for the next page; the observer sees
            // one data change when it is answered.
            list.setSelection(11);
            TestHost.waitUntil(() -> answers[0] == 1);
            assertTrue(pages().get(pages).contains("\"page\":2"));

            // A pull ends in the widget's listener when its spinner animation ends; Robolectric runs no such end.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // mListener is private, so reflection opens it. list.getParent() is the
            // SwipeRefreshLayout that holds the list.
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
            // The refresh answer is the second data change; it asks for page 1 again.
            TestHost.waitUntil(() -> answers[0] == 2);
            assertTrue(pages().get(pages + 1).contains("\"page\":1"));
            // The refresh replaces the rows, so the count is 12 again rather than growing.
            assertEquals(12, list.getCount());

            // Tapping the first row opens SinglePlaceActivity with place p1 passed through
            // Parceler.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SinglePlaceActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("p1", ((Place) Parcels.unwrap(intent.getParcelableExtra(SinglePlaceActivity.EXTRA_PLACE))).getId());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void loadWaitsForTheFirstLocationAndCountsPages() throws Exception {
        TestHost.api();
        final List<String> shown = new ArrayList<>();
        // Built with null and driven directly, without the main screen.
        PlacesPresenter presenter = new PlacesPresenter(null);
        presenter.attachView(new FakeView(shown));
        final int pages = pages().size();

        // First argument set means refresh (its result clears the list); second means show
        // loading. "loading" is recorded at once, but no page is asked for until a location
        // arrives.
        presenter.loadPlaces(false, true);
        assertEquals("loading", shown.get(0));
        // The first location starts the waiting load: page 1 gives "12 appended".
        presenter.onEvent(new NewLocationEvent(MainScreenHost.LAT, MainScreenHost.LON));
        TestHost.waitUntil(() -> shown.size() == 2);
        // A second location event does not start another load; only three paged requests are sent
        // in total.
        presenter.onEvent(new NewLocationEvent(MainScreenHost.LAT, MainScreenHost.LON));
        // Next page: page 2 answers with 0 places, giving "0 appended".
        presenter.loadPlaces(false, false);
        TestHost.waitUntil(() -> shown.size() == 3);
        // Refresh: page 1 again, giving "12 cleared".
        presenter.loadPlaces(true, false);
        TestHost.waitUntil(() -> shown.size() == 4);

        assertEquals("[loading, 12 appended, 0 appended, 12 cleared]", shown.toString());
        // Only the paged requests sent since the baseline.
        List<String> sent = pages().subList(pages, pages().size());
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).contains("\"page\":1") && sent.get(1).contains("\"page\":2") && sent.get(2).contains("\"page\":1"));
        // A next page asked for before the refresh has answered: the refresh still replaces the list.
        presenter.loadPlaces(true, false);
        // Called before the refresh answers; the two results may arrive in either order, so the
        // check only needs "12 cleared" among them.
        presenter.loadPlaces(false, false);
        TestHost.waitUntil(() -> shown.size() == 6);
        assertTrue(shown.subList(4, 6).contains("12 cleared"));
        presenter.detachView(false);
    }

    @Test
    public void recycledRowShowsOnlyItsOwnOfferAndPhoto() throws Exception {
        // Place a has active offer s with value 15 and a photo; place b has neither.
        PlacesListAdapter adapter = new PlacesListAdapter(RuntimeEnvironment.getApplication(), R.layout.place_item_large);
        adapter.setItems(Arrays.asList(new Gson().fromJson("[{_id:'a',address:{},activeSpecialOffer:'s',"
                + "specialOffers:[{_id:'s',options:[{value:'15',count:0}]}],photos:[{url:'"
                + new File("src/main/res/drawable/ic_vk.png").toURI() + "'}]},{_id:'b',address:{}}]", Place[].class)));
        // A null convertView makes the adapter inflate a new row for place a.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        ImageView image = (ImageView) row.findViewById(R.id.image);
        TestHost.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso's timed batches
            return image.getDrawable() != null;
        });
        // The row is reused for place b. Its discount must be hidden and its photo cleared, so
        // nothing from place a is left showing.
        adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.discount).getVisibility());
        assertNull(image.getDrawable());
    }

    /**
     * The fragment at the given pager index and its list, found by android.R.id.list.
     */
    private static ListView list(MainActivity main, int tab) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        return (ListView) ((TabsPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(android.R.id.list);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Request bodies, in send order, that contain a "page" field.
     */
    private static List<String> pages() throws Exception {
        List<String> pages = new ArrayList<>();
        for (String request : TestHost.api().getRequests()) {
            if (request.contains("\"page\"")) {
                pages.add(request);
            }
        }
        return pages;
    }

    /**
     * Records setData as "<size> cleared" or "<size> appended", showLoading as "loading" and
     * showError as "error". The other callbacks are ignored.
     */
    private static class FakeView implements PlacesView {
        private final List<String> mShown;

        FakeView(List<String> shown) {
            mShown = shown;
        }

        @Override
        public void setData(List<Place> data, boolean clearList) {
            mShown.add(data.size() + (clearList ? " cleared" : " appended"));
        }

        @Override
        public void showLoading(boolean pullToRefresh) {
            mShown.add("loading");
        }

        @Override
        public void showError(Throwable e, boolean pullToRefresh) {
            mShown.add("error");
        }

        @Override
        public void loadData(boolean pullToRefresh, boolean show) {
        }

        @Override
        public void showContent() {
        }

        @Override
        public void setData(List<Place> data) {
        }

        @Override
        public void loadData(boolean pullToRefresh) {
        }
    }
}
