/*
 * Builds the filter adapter from the test server's tags with three ids preselected, then checks
 * how each group header renders and clears. An expanded header hides its selection summary and
 * disables its icon. A collapsed header with selections lists their names and turns the icon into
 * a clear button, which empties only that group and reports it to the callback. Rebinding a
 * recycled header view must reflect the new state.
 */
package com.cynerix.android.filter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.model.TagsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    @Test
    public void groupsFollowTagTypesAndAClearEmptiesOnlyItsCollapsedGroup() throws Exception {
        TestHost.api();
        TagsRepository.update(false);
        // The repository fills asynchronously, so the adapter is built only once tags exist.
        TestHost.waitUntil(() -> !TagsRepository.isEmpty());
        final List<FilterAdapter.FiltersGroup> cleared = new ArrayList<>();
        FilterAdapter adapter = new FilterAdapter(RuntimeEnvironment.getApplication(), cleared::add,
                new HashSet<>(Arrays.asList("tag-bar", "tag-wifi", "tag-delivery")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getGroupCount());
        assertEquals(Tag.TagType.category, adapter.getGroup(0).type);
        assertEquals(Tag.TagType.service, adapter.getGroup(2).type);
        assertEquals(4, adapter.getChildrenCount(2));
        assertTrue(adapter.getChild(2, 0).isSelected && !adapter.getChild(2, 1).isSelected);
        // Group 1 holds none of the preselected ids.
        assertFalse(adapter.getGroup(1).hasSelectedItems());

        View expanded = adapter.getGroupView(2, true, null, parent);
        assertFalse(expanded.findViewById(R.id.image).isEnabled());
        assertEquals(R.drawable.ic_filter_service_active, icon(expanded));
        assertEquals(View.GONE, expanded.findViewById(R.id.selectedTags).getVisibility());

        View service = adapter.getGroupView(2, false, null, parent);
        // Each selected name is followed by a newline, the last one included.
        assertEquals("Wi-Fi\nDelivery\n", ((TextView) service.findViewById(R.id.selectedTags)).getText().toString());
        assertTrue(service.findViewById(R.id.image).isEnabled());
        assertEquals(R.drawable.ic_clear_filter, icon(service));
        service.findViewById(R.id.image).performClick();
        // The clear button passes the very group object to the callback, and the category group
        // keeps its selection.
        assertSame(adapter.getGroup(2), cleared.get(0));
        assertFalse(adapter.getGroup(2).hasSelectedItems());
        assertTrue(adapter.getGroup(0).hasSelectedItems());

        // Passing the old header as the convert view checks that rebinding resets the icon, its
        // enabled flag and the summary.
        View recycled = adapter.getGroupView(2, false, service, parent);
        assertFalse(recycled.findViewById(R.id.image).isEnabled());
        assertEquals(R.drawable.ic_filter_service_inactive, icon(recycled));
        assertEquals(View.GONE, recycled.findViewById(R.id.selectedTags).getVisibility());
        // The same recycled view, bound to the category group that still has a selection, clears
        // that group as well.
        adapter.getGroupView(0, false, recycled, parent).findViewById(R.id.image).performClick();
        assertSame(adapter.getGroup(0), cleared.get(1));
        assertFalse(adapter.getGroup(0).hasSelectedItems());
    }

    /**
     * Resource id the header icon's drawable was created from, read through its Robolectric
     * shadow.
     */
    private static int icon(View group) {
        return shadowOf(((ImageView) group.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }
}
