package com.cynerix.android.filter;

import java.util.List;

/**
 * Event, which is posted when user change list filter.
 */
public class FilterChangedEvent {
	/**
	 * Ids of the selected tags; empty when every filter was cleared.
	 */
	private List<String> filters;

	public FilterChangedEvent(final List<String> filters) {
		this.filters = filters;
	}

	public List<String> getFilters() {
		return filters;
	}
}
