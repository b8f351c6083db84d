/*
 * Starts search from the main screen's menu and sends queries to SearchActivity as new intents.
 * Blank queries must send no request and show no loading view. A query with no results shows the
 * no-results text. Results are markers added to the map view, which fits two results and centres
 * on one. Tapping a marker opens the place panel.
 */
package com.cynerix.android.search;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.main.MainScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void queriesShowMarkersOrNoResults() throws Exception {
        TestState.reset();
        ActivityController<MainActivity> mainController = MainScreenHost.start();
        MainActivity main = mainController.get();
        // The search menu item starts SearchActivity, and that launch intent is used to build it.
        shadowOf(main).clickMenuItem(R.id.search);
        ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SearchActivity search = controller.get();
        ViewGroup map = (ViewGroup) search.findViewById(R.id.map);
        TextView error = (TextView) search.findViewById(R.id.errorView);
        // Waits for the first load so the request count below is taken at rest.
        TestHost.waitUntil(() -> search.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);

        int requests = TestHost.api().getRequests().size();
        // Empty and whitespace-only queries must not reach the server and must not show the
        // loading view.
        controller.newIntent(query(""));
        controller.newIntent(query("   "));
        TestHost.waitUntil(() -> true);
        assertEquals(requests, TestHost.api().getRequests().size());
        assertEquals(View.GONE, search.findViewById(R.id.loadingView).getVisibility());

        // A query that finds nothing shows the no-results string in the error view.
        controller.newIntent(query("Нет такого"));
        TestHost.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.search_no_results), error.getText().toString());

        // Two results, in Moscow and St Petersburg: the map fits both.
        controller.newIntent(query("кофе"));
        // Each result is one marker view added to the map, so two results give two children.
        TestHost.waitUntil(() -> map.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View marker = map.getChildAt(i);
            // Both markers must lie within the map's bounds, so the map fits both.
            assertTrue(marker.getTranslationX() >= 0 && marker.getTranslationX() + marker.getMeasuredWidth() <= map.getWidth());
            assertTrue(marker.getTranslationY() >= 0 && marker.getTranslationY() <= map.getHeight());
        }

        // One result: the map centres on it.
        controller.newIntent(query("сакура"));
        TestHost.waitUntil(() -> map.getChildCount() == 1);
        View marker = map.getChildAt(0);
        // Within 1 pixel, the marker's horizontal centre and its bottom edge sit at the map's
        // centre, so the marker's bottom points at the place.
        assertEquals(map.getWidth() / 2, marker.getTranslationX() + marker.getMeasuredWidth() / 2, 1);
        assertEquals(map.getHeight() / 2, marker.getTranslationY() + marker.getMeasuredHeight(), 1);

        // Tapping the marker shows the place panel with that place's name and discount.
        marker.performClick();
        View panel = search.findViewById(R.id.placeContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Суши Сакура", ((TextView) panel.findViewById(R.id.name)).getText().toString());
        assertEquals("15%", ((TextView) panel.findViewById(R.id.placeDiscount)).getText().toString());
        // The search screen is closed before the main screen that started it.
        controller.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    private static Intent query(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }
}
