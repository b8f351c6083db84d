/*
 * Hosts the tag filter inside a DrawerLayout and reports changes to the selection. Selected tag
 * ids start from saved settings and are edited through the list's child clicks and the group clear
 * icon. Each time the filter drawer closes, the ids are saved back, and a FilterChangedEvent goes
 * on the bus if they differ from the set captured when the drawer opened. The list appears once
 * TagsRepository has tags, either at view creation or on a successful update, and a failed update
 * shows the error view. setUp must be called to install the drawer listener, which also slides the
 * content and locks the opposite drawer.
 */
package com.cynerix.android.filter;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynerix.android.BusProvider;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.utils.Log;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Drawer with the list filter.
 */
public class FilterDrawerFragment extends Fragment implements TagsRepository.TagsUpdateListener {
	/**
	 * Passed to setDrawerLockMode through drawerToLock to target the drawer opposite the one that
	 * moved.
	 */
	public static final int FILTER_DRAWER_GRAVITY = Gravity.END | Gravity.RIGHT;
	public static final int MENU_DRAWER_GRAVITY = Gravity.START | Gravity.LEFT;

	private static final String TAG = Log.tag(FilterDrawerFragment.class);

	@Bind(R.id.filtersList)
	protected ExpandableListView mFiltersList;
	@Bind(R.id.errorView)
	protected View mErrorView;
	@Bind(R.id.progress)
	protected View mProgress;

	/**
	 * Stays false until initList builds the adapter; it is reset on failure and when the view is
	 * destroyed, so the next success rebuilds the list.
	 */
	private boolean mIsInitialized;
	private Bus mBus;
	private DrawerLayout mDrawerLayout;
	private View mContentView;
	/**
	 * The live set of selected tag ids, edited by the list handlers; mInitialState is the copy
	 * taken when the filter drawer opens.
	 */
	private Set<String> mSelectedTags;
	private Set<String> mInitialState;

	public FilterDrawerFragment() {
		// Works on a copy of the saved ids; settings are written back only when the filter drawer
		// closes.
		mSelectedTags = new HashSet<>(IconnApp.get().settings().getFilterState());
		mBus = BusProvider.get();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filter_drawer, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Fields must be bound before the visibility calls below use them.
		ButterKnife.bind(this, getView());
		mBus.register(this);

		mProgress.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		mFiltersList.setVisibility(View.GONE);

		// If the repository already has tags, the list is built now; otherwise the fragment waits
		// for onSuccess from the update started in onResume.
		if (!TagsRepository.isEmpty()) {
			initList();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mBus.unregister(this);
		ButterKnife.unbind(this);
		// The old list view is gone, so the next view must build a new adapter.
		mIsInitialized = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered only while the fragment is resumed, so onSuccess and
		// onFailure arrive only then.
		TagsRepository.addListener(this);
		TagsRepository.update(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		TagsRepository.removeListener(this);
	}

	public DrawerLayout.DrawerListener setUp(final int filterDrawerId, final DrawerLayout drawerLayout, final View contentView) {
		mDrawerLayout = drawerLayout;
		mContentView = contentView;

		DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(final View drawerView, final float slideOffset) {
				// Any drawer whose id differs from the filter drawer's is treated as the menu
				// drawer.
				final boolean isMenuDrawer = (drawerView.getId() != filterDrawerId);
				// The content moves by the opened fraction of the drawer's width. For example, an
				// offset of 0.5 on a 300px drawer gives 150px: right for the menu drawer, left
				// (-150) for the filter drawer.
				float moveFactor = slideOffset * drawerView.getWidth();
				mContentView.setTranslationX(isMenuDrawer ? moveFactor : -moveFactor);
				mDrawerLayout.bringChildToFront(drawerView);
				mDrawerLayout.requestLayout();
			}

			@Override
			public void onDrawerOpened(final View drawerView) {
				getActivity().invalidateOptionsMenu();
				// Locking the other drawer closed while one is open keeps both from being open at
				// once.
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerToLock(drawerView));
				if (drawerView.getId() == filterDrawerId) {
					mInitialState = new HashSet<>(mSelectedTags);
				}
			}

			@Override
			public void onDrawerClosed(final View drawerView) {
				getActivity().invalidateOptionsMenu();
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawerToLock(drawerView));
				if (drawerView.getId() == filterDrawerId) {
					// The event is posted only when the set differs from the snapshot, but the
					// settings are saved on every close.
					if (isFilterChanged()) {
						mBus.post(new FilterChangedEvent(new ArrayList<>(mSelectedTags)));
					}
					IconnApp.get().settings().setFilterState(new ArrayList<>(mSelectedTags));
				}
			}

			@Override
			public void onDrawerStateChanged(final int newState) {}

			// Gravity of the drawer opposite to the given one
			private int drawerToLock(final View drawerView) {
				return drawerView.getId() == filterDrawerId ? MENU_DRAWER_GRAVITY : FILTER_DRAWER_GRAVITY;
			}
		};

		drawerLayout.setDrawerListener(drawerListener);
		return drawerListener;
	}

	@Override
	public void onSuccess() {
		Log.debug(TAG, "[onSuccess]");
		initList();
	}

	@Override
	public void onFailure() {
		Log.debug(TAG, "[onFailure]");
		mProgress.setVisibility(View.GONE);
		mFiltersList.setVisibility(View.GONE);
		mErrorView.setVisibility(View.VISIBLE);
		mIsInitialized = false;
	}

	/**
	 * Runs once per view, and again on the first success after a failure; other onSuccess calls
	 * keep the existing adapter and items.
	 */
	private void initList() {
		if (!mIsInitialized) {
			mProgress.setVisibility(View.GONE);
			mErrorView.setVisibility(View.GONE);
			mFiltersList.setVisibility(View.VISIBLE);
			// The adapter reads mSelectedTags only for its starting flags; after that, the two
			// handlers below keep the adapter's flags and mSelectedTags in step.
			final FilterAdapter adapter = new FilterAdapter(getActivity(), new FilterAdapter.OnClearFilterGroupListener() {
				@Override
				public void onClearFilterGroup(final FilterAdapter.FiltersGroup filtersGroup) {
					// The adapter has already cleared the group's flags, so only the ids are
					// removed here. For example, clearing a group with tags a and b while a and c
					// are selected leaves only c.
					for (FilterAdapter.FilterItem item : filtersGroup.items) {
						mSelectedTags.remove(item.tag.getId());
					}

					((FilterAdapter) mFiltersList.getExpandableListAdapter()).notifyDataSetChanged();
				}
			}, mSelectedTags);
			mFiltersList.setAdapter(adapter);
			mFiltersList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
					// Flips the flag and mirrors it into the set, then redraws so the check icon
					// and header summary update; returning true consumes the click.
					final FilterAdapter.FilterItem item = adapter.getChild(groupPosition, childPosition);
					item.isSelected = !item.isSelected;
					if (item.isSelected) {
						mSelectedTags.add(item.tag.getId());
					}
					else {
						mSelectedTags.remove(item.tag.getId());
					}
					adapter.notifyDataSetChanged();
					return true;
				}
			});

			mIsInitialized = true;
		}
	}

	/**
	 * Compares as sets, so order is ignored; toggling a tag on and back off before closing counts
	 * as unchanged.
	 */
	private boolean isFilterChanged() {
		return !mSelectedTags.equals(mInitialState);
	}
}
