package com.cynerix.android.main.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.entity.Place;
import com.cynerix.android.place.SinglePlaceActivity;
import com.cynerix.android.utils.Log;

import java.util.List;

/**
 * Paged list of places: the first page loads when the view is created, the next one when the list
 * is scrolled to its end, and a pull starts again from page 1.
 */
public class PlacesFragment extends MvpLceFragment<SwipeRefreshLayout, List<Place>, PlacesView, PlacesPresenter>
        implements PlacesView, AbsListView.OnScrollListener {

    private static final String TAG = Log.tag(PlacesFragment.class);

    private static final String ARG_ITEM_LAYOUT_ID = "itemLayoutId";
    private static final String ARG_GROUP_ID = "groupId";

    @Bind(android.R.id.list)
    protected ListView mListView;

    private PlacesListAdapter mAdapter;

    /**
     * Set while a next page is requested, cleared when it arrives or fails.
     */
    private boolean mIsLoading;
    /**
     * Set once a page comes back empty, so no further pages are asked for until a refresh.
     */
    private boolean mLoadingFinished;

    /**
     * A null groupId lists the places nearby, otherwise that group's places.
     */
    public static PlacesFragment newInstance(int itemLayoutId, String groupId) {
        PlacesFragment fragment = new PlacesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_LAYOUT_ID, itemLayoutId);
        args.putString(ARG_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_places, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mAdapter = new PlacesListAdapter(getActivity(), getArguments().getInt(ARG_ITEM_LAYOUT_ID));
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                openPlace(mAdapter.getItem(position), itemView.findViewById(R.id.image));
            }
        });

        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, false);
            }
        });

        loadData(false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public PlacesPresenter createPresenter() {
        return new PlacesPresenter(getArguments().getString(ARG_GROUP_ID));
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return getString(R.string.network_error);
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        mIsLoading = false;
    }

    @Override
    public void setData(List<Place> data) {
        setData(data, true);
    }

    @Override
    public void setData(List<Place> data, boolean clearList) {
        // Distances are measured from the location the page was requested for.
        mAdapter.setLocation(presenter.getCurrentLocation());
        if (clearList) {
            mAdapter.setItems(data);
        } else {
            mAdapter.addAll(data);
        }
        mLoadingFinished = data.isEmpty();
        mIsLoading = false;
    }

    /**
     * Mosby calls this from a click on the error view: the list starts again from page 1.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        loadData(true, true);
    }

    @Override
    public void loadData(boolean pullToRefresh, boolean show) {
        presenter.loadPlaces(pullToRefresh, show);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Asks for the next page once the end of the list is visible, one request at a time.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
                && !mIsLoading && !mLoadingFinished) {
            mIsLoading = true;
            loadData(false, false);
        }
    }

    private void openPlace(Place place, View transitionView) {
        ((BaseActivity) getActivity()).getMixpanel().onShowPlaceCard(MixpanelHelper.ScreenName.List, place.getId());
        SinglePlaceActivity.navigate(getActivity(), place, presenter.getCurrentLocation(), transitionView);
    }
}
