/*
 * Tests the news groups presenter and list adapter. The presenter test records view calls and
 * expects the groups sorted by priority, highest first. The adapter tests build rows with getView,
 * which starts a fetch of that group's last post; the image URL and text found are stored on the
 * NewsGroup item, and the row shows the text only when the post has a photo. The last test rebinds
 * one row view between two groups and checks that an answer for the earlier group does not show on
 * the row once it belongs to the other.
 */
package com.cynerix.android.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.news.groups.GroupsListAdapter;
import com.cynerix.android.news.groups.NewsGroupsPresenter;
import com.cynerix.android.news.groups.NewsGroupsView;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.login.StandIn;

import static com.cynerix.android.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NewsGroupsTest {

    @Test
    public void presenterSortsByPriorityHighestFirst() throws Exception {
        TestHost.api();
        final List<String> calls = new ArrayList<>();
        NewsGroupsPresenter presenter = new NewsGroupsPresenter();
        presenter.attachView(new NewsGroupsView() {
            public void navigateToGroupFeed(NewsGroup group) {
            }

            public void showLoading(boolean pullToRefresh) {
                calls.add("loading");
            }

            public void showContent(boolean loadingFinished) {
                calls.add("content");
            }

            public void showError(String error) {
                calls.add("error");
            }

            public void setData(List<NewsGroup> groups, boolean clear) {
                StringBuilder ids = new StringBuilder("data");
                for (NewsGroup group : groups) {
                    // Each group is logged as id/priority, for example -1002/30.
                    ids.append(' ').append(group.getId()).append('/').append(group.getPriority());
                }
                calls.add(ids.toString());
            }

            public void loadData(boolean pullToRefresh, boolean showLoading) {
            }
        });
        // The whole log is compared afterwards, so the expected list allows no loading or error
        // entry.
        presenter.loadData(true);
        waitUntil(() -> calls.contains("content"));
        assertEquals(Arrays.asList("data -1002/30 -1001/20 -1003/10", "content"), calls);
    }

    @Test
    public void adapterFetchesEachGroupsLastPost() throws Exception {
        GroupsListAdapter adapter = new GroupsListAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id:-1002,name:'a'},{id:-1003,name:'b'},{id:-9001,name:'c'}]", NewsGroup[].class))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Building a row starts the fetch of that group's last post.
        final View photoRow = adapter.getView(0, null, parent);
        // The fetch runs in the background; the image URL appearing on the item marks its end.
        waitUntil(() -> adapter.getItem(0).getImageUrl() != null);
        assertEquals("http://localhost/vk/1002_8.jpg", adapter.getItem(0).getImageUrl());
        assertEquals("Живая музыка в пятницу вечером.", text(photoRow));
        // Fetched once: a new row shows the saved post at once.
        assertEquals("Живая музыка в пятницу вечером.", text(adapter.getView(0, null, parent)));

        // The last post's link is no photo: its text is kept but not shown.
        View linkRow = adapter.getView(1, null, parent);
        // Here the end of the fetch is marked by the text, since no image URL is set for this
        // group.
        waitUntil(() -> adapter.getItem(1).getLastNewsText() != null);
        assertNull(adapter.getItem(1).getImageUrl());
        assertEquals("Скидка 20% на все десерты до конца недели!", adapter.getItem(1).getLastNewsText());
        // The row's text stays empty because the post has no photo.
        assertEquals("", text(linkRow));

        // The first photo among the attachments, its 130 size when there is no 604.
        Map<String, List<JSONObject>> walls = StandIn.store("vk.walls", HashMap::new);
        // Attachments are a link, a photo with only photo_130, then a photo with photo_604; the
        // expected s.jpg shows that the first photo wins even though a later one has the 604 size.
        walls.put("-9001", Arrays.asList(new JSONObject("{text:'x',attachments:[{type:'link',link:{url:'u'}},"
                + "{type:'photo',photo:{photo_130:'s.jpg'}},{type:'photo',photo:{photo_604:'second.jpg'}}]}")));
        final View smallRow = adapter.getView(2, null, parent);
        // Waits on the row's text, which appears only once a photo was found.
        waitUntil(() -> "x".equals(text(smallRow)));
        assertEquals("s.jpg", adapter.getItem(2).getImageUrl());
    }

    @Test
    public void recycledRowShowsOnlyItsOwnGroup() throws Exception {
        GroupsListAdapter adapter = new GroupsListAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id:-1002,name:'a'},{id:-1003,name:'b'}]", NewsGroup[].class))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Recycled for a group whose last post has no photo before the first group's wall answers.
        View row = adapter.getView(0, null, parent);
        adapter.getView(1, row, parent);
        waitUntil(() -> adapter.getItem(1).getLastNewsText() != null);
        // If the earlier answer for position 0 still wrote to this row, its text would appear
        // here.
        assertEquals("", text(row));
        // Recycled once the first group's post is shown.
        adapter.getView(0, row, parent);
        // Waits until position 0's text shows, then rebinds the row to a group without a photo:
        // the old text must be cleared.
        waitUntil(() -> text(row).length() > 0);
        adapter.getView(1, row, parent);
        assertEquals("", text(row));
    }

    private static String text(View row) {
        // Reads the lastNewsText view of a row.
        return ((TextView) row.findViewById(R.id.lastNewsText)).getText().toString();
    }
}
