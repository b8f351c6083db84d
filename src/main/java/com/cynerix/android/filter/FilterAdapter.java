/*
 * Feeds an expandable list with one group for each tag type that has tags in TagsRepository; each
 * child is a tag with a selected flag. Selection state lives in the FilterItem objects, which the
 * host flips directly before calling notifyDataSetChanged. getGroupView reads those flags to
 * colour the header, pick its icon and, when the group is collapsed, list the names of the
 * selected tags. Clicking the header icon while it is enabled clears that group's flags and then
 * tells the listener, so the owner can update its own record of selected tags.
 */
package com.cynerix.android.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.model.TagsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Navigation drawer filter list adapter.
 */
public class FilterAdapter extends BaseExpandableListAdapter {

	/**
	 * Called after the group's flags have been cleared, so the listener sees every item in the
	 * group unselected.
	 */
	public interface OnClearFilterGroupListener {
		void onClearFilterGroup(FiltersGroup group);
	}

	/**
	 * isSelected is mutable and package-visible; the hosting fragment toggles it in place.
	 */
	public static class FilterItem {
		Tag tag;
		boolean isSelected;

		public FilterItem(final Tag tag, final boolean isSelected) {
			this.tag = tag;
			this.isSelected = isSelected;
		}
	}

	/**
	 * The adapter never creates a group from a type without tags, so items is non-empty here;
	 * clearSelection and hasSelectedItems still tolerate a null list.
	 */
	public static class FiltersGroup {
		Tag.TagType type;
		List<FilterItem> items;

		public FiltersGroup(final Tag.TagType type, final List<FilterItem> items) {
			this.type = type;
			this.items = items;
		}

		public void clearSelection() {
			if (items != null) {
				for (FilterItem item : items) {
					item.isSelected = false;
				}
			}
		}

		public boolean hasSelectedItems() {
			if (items != null) {
				for (FilterItem item : items) {
					if (item.isSelected) return true;
				}
			}
			return false;
		}
	}

	/**
	 * Header text colour for a group that has selected items, and for one that has none.
	 */
	private static final int COLOR_ACTIVE = Color.parseColor("#5677FC");
	private static final int COLOR_INACTIVE = Color.parseColor("#8C8C8C");

	private Context mContext;
	private List<FiltersGroup> mFiltersGroups;
	private OnClearFilterGroupListener mClearFilterGroupListener;

	/**
	 * Groups follow the order of TagType.values() and skip types whose tag list is null or empty.
	 * preSelectedTagIDs is only used to set each item's starting flag by tag id; later changes to
	 * that set are not reflected here. The group list is fixed after construction, which keeps
	 * position-based ids stable.
	 */
	public FilterAdapter(final Context context,
	                     final OnClearFilterGroupListener clearFilterGroupListener,
	                     final Set<String> preSelectedTagIDs) {
		mContext = context;
		mClearFilterGroupListener = clearFilterGroupListener;
		mFiltersGroups = new ArrayList<>();
		for (Tag.TagType type : Tag.TagType.values()) {
			List<Tag> tags = TagsRepository.getTagsByType(type);
			if (tags != null && !tags.isEmpty()) {
				List<FilterItem> filterItems = new ArrayList<>();
				for (Tag tag : tags) {
					filterItems.add(new FilterItem(tag, preSelectedTagIDs.contains(tag.getId())));
				}
				mFiltersGroups.add(new FiltersGroup(type, filterItems));
			}
		}
	}

	@Override
	public int getGroupCount() {
		return mFiltersGroups.size();
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		return mFiltersGroups.get(groupPosition).items.size();
	}

	@Override
	public FiltersGroup getGroup(final int groupPosition) {
		return mFiltersGroups.get(groupPosition);
	}

	@Override
	public FilterItem getChild(final int groupPosition, final int childPosition) {
		return mFiltersGroups.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids repeat across groups, because each group numbers its children from 0.
	 */
	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_group_view, parent, false);
			// The click listener is attached only when a row is inflated; recycled rows keep it,
			// so only the tag needs refreshing on each bind.
			convertView.findViewById(R.id.image).setOnClickListener(mClearGroupFilter);
		}
		// The tag carries the group this row currently shows, so the shared listener knows which
		// group to clear.
		convertView.findViewById(R.id.image).setTag(getGroup(groupPosition));

		final TextView type = (TextView) convertView.findViewById(R.id.type);
		final TextView selectedTags = (TextView) convertView.findViewById(R.id.selectedTags);
		final ImageView image = (ImageView) convertView.findViewById(R.id.image);

		final boolean hasSelectedItems = getGroup(groupPosition).hasSelectedItems();
		type.setTextColor(hasSelectedItems ? COLOR_ACTIVE : COLOR_INACTIVE);
		type.setText(getGroup(groupPosition).type.getDescription());

		// The icon starts disabled and is enabled only when a collapsed group has selections, so
		// clicks on other icons do nothing.
		image.setEnabled(false);
		// When expanded, the summary is hidden and the icon shows the type's active or inactive
		// variant.
		if (isExpanded) {
			selectedTags.setVisibility(View.GONE);
			image.setImageResource(hasSelectedItems
					? getGroup(groupPosition).type.getActiveIcon()
					: getGroup(groupPosition).type.getInactiveIcon());
		}
		else {
			// When collapsed with selections, the icon becomes a clear button.
			if (hasSelectedItems) {
				image.setImageResource(R.drawable.ic_clear_filter);
				image.setEnabled(true);
			}
			else {
				image.setImageResource(getGroup(groupPosition).type.getInactiveIcon());
			}

			// Builds one selected name per line. For example, selected tags "A" and "B" give
			// "A\nB\n"; with no selections the string is empty and the summary view is hidden.
			StringBuilder sb = new StringBuilder();
			for (FilterItem item : getGroup(groupPosition).items) {
				if (item.isSelected) {
					sb.append(item.tag.getLocalizedName() + "\n");
				}
			}
			final String selectedValues = sb.toString();
			if (selectedValues.isEmpty()) {
				selectedTags.setVisibility(View.GONE);
			}
			else {
				selectedTags.setVisibility(View.VISIBLE);
				selectedTags.setText(selectedValues);
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_child_view, parent, false);
		}

		final FilterItem item = getChild(groupPosition, childPosition);
		// The tag holds the row's item; this class never reads it back.
		convertView.setTag(item);

		final ImageView image = (ImageView) convertView.findViewById(R.id.image);
		image.setImageResource(item.isSelected ? R.drawable.ic_filter_checked : R.drawable.ic_filter_unchecked);

		final TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(item.tag.getLocalizedName());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	/**
	 * The group is cleared here, before the listener runs; this class does not call
	 * notifyDataSetChanged itself, so redrawing is left to the listener.
	 */
	private View.OnClickListener mClearGroupFilter = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final FiltersGroup group = (FiltersGroup) v.getTag();
			group.clearSelection();
			if (mClearFilterGroupListener != null) {
				mClearFilterGroupListener.onClearFilterGroup(group);
			}
		}
	};

}
