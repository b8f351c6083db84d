/*
 * Shows a map screen where search results appear as markers, and tapping one opens a summary card.
 * The activity is the passive view of a Mosby MVP pair. It forwards map readiness, search intents,
 * card clicks and check-in clicks to SearchPresenter. The presenter calls back showLoading,
 * showContent, showError, setData and showPlaceInfo. The starting location arrives as a
 * Parceler-wrapped extra and goes to the presenter's constructor. Each lifecycle callback forwards
 * to the MapView, which needs these calls to manage its own state.
 */
package com.cynerix.android.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.CheckInActivity;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.main.map.MarkerInfo;
import com.cynerix.android.place.SinglePlaceActivity;
import com.cynerix.android.utils.Log;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class SearchActivity extends BaseActivity implements SearchView {

    private static final String EXTRA_LOCATION = "location";
    private static final String TAG = Log.tag(SearchActivity.class);

    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    @Bind(R.id.map)
    protected MapView mMapView;

    @Bind(R.id.placeContainer)
    protected View mPlaceContainer;

    @Bind(R.id.placeView)
    protected View mPlaceView;

    @Bind(R.id.btnCheckin)
    protected View mFastCheckInBtn;

    @Bind(R.id.placeCheckin)
    protected View mCheckInContainer;

    @Bind(R.id.contentView)
    protected View mContentView;

    @Bind(R.id.errorView)
    protected View mErrorView;

    @Bind(R.id.loadingView)
    protected View mLoadingView;

    /**
     * One inflated marker layout is reused for every discount marker. Its frame and text are
     * overwritten and rendered to a bitmap marker by marker.
     */
    private View mDiscountMarkerView;

    /**
     * Created at field initialization with the application context. onCreate then gives it the
     * marker layout and clears its background.
     */
    private IconGenerator mIconGenerator = new IconGenerator(IconnApp.get());

    /**
     * The location is wrapped with Parceler so it can travel as a Parcelable intent extra, which
     * createPresenter later unwraps.
     */
    public static void navigate(Activity fromActivity, LocationCoordinates currentLocation) {
        Intent intent = new Intent(fromActivity, SearchActivity.class);
        intent.putExtra(EXTRA_LOCATION, Parcels.wrap(currentLocation));
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView so that the bound ids exist in the view hierarchy.
        ButterKnife.bind(this);

        setupToolbar();

        // Inflated with no parent because it is only drawn offscreen by the icon generator, never
        // attached.
        mDiscountMarkerView = getLayoutInflater().inflate(R.layout.marker_with_text, null, false);
        mIconGenerator.setContentView(mDiscountMarkerView);
        mIconGenerator.setBackground(null);

        // Touches that reach the container, such as taps outside the card, hide it and are
        // consumed. Clicks on the card itself are handled by mPlaceView's listener below.
        mPlaceContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPlaceContainer.setVisibility(View.GONE);
                return true;
            }
        });

        mPlaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onPlaceCardClick();
            }
        });

        // The MapView must receive onCreate with the saved state before getMapAsync. The presenter
        // then receives the ready GoogleMap.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(getPresenter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before ButterKnife.unbind, which nulls mMapView.
        mMapView.onDestroy();
        mIconGenerator = null;
        mDiscountMarkerView = null;
        ButterKnife.unbind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        handleIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        setupSearchView(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Gives the search field focus each time the menu is prepared.
        menu.findItem(R.id.search).getActionView().requestFocus();
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @NonNull
    @Override
    public MvpPresenter<? extends MvpView> createPresenter() {
        // Unwraps the extra stored by navigate and passes it to the presenter.
        return new SearchPresenter((LocationCoordinates) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_LOCATION)));
    }

    @NonNull
    @Override
    public SearchPresenter getPresenter() {
        return (SearchPresenter) super.getPresenter();
    }

    @OnClick(R.id.btnCheckin)
    public void onFastCheckInClick() {
        getPresenter().onCheckInClick();
    }

    private void handleIntent(Intent intent) {
        // Other actions are ignored. A search is logged to analytics before the presenter runs the
        // query.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            getMixpanel().onPerformSearch();
            String query = intent.getStringExtra(SearchManager.QUERY);
            getPresenter().performSearch(query);
        }
    }

    /**
     * This method and the two below each show exactly one of the content, loading and error views.
     */
    @Override
    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Assumes mErrorView is a TextView in the layout, as the cast below requires.
     */
    @Override
    public void showError(String errorMsg) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        ((TextView) mErrorView).setText(errorMsg);
    }

    @Override
    public void showLoading() {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public Map<Marker, Place> setData(GoogleMap map, List<MarkerInfo> markers) {
        Map<Marker, Place> result = new HashMap<>();

        for (MarkerInfo markerInfo : markers) {
            BitmapDescriptor bd;
            if (markerInfo.isDiscount()) {
                mDiscountMarkerView.findViewById(R.id.frame).setBackgroundResource(markerInfo.getIconId());
                ((TextView) mDiscountMarkerView.findViewById(R.id.text)).setText(markerInfo.getDiscount());
                // The bitmap is rendered right after the shared view is filled, so each marker
                // keeps its own text before the next iteration overwrites it.
                bd = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon());
            } else {
                // Markers without a discount use the icon resource as is, with no rendered text.
                bd = BitmapDescriptorFactory.fromResource(markerInfo.getIconId());
            }

            result.put(map.addMarker(new MarkerOptions().icon(bd)
                                                        .position(new LatLng(markerInfo.getPlace().getLocation().getLat(), markerInfo.getPlace().getLocation().getLon()))),
                       markerInfo.getPlace());
        }
        return result;
    }

    @Override
    public void showPlaceInfo(String imageUrl, String name, String description, String distance, String address, boolean isDiscount, String discount, int giftIconId,
                              boolean isCheckInEnabled) {
        // The card is made visible first and then filled; Picasso loads the image asynchronously.
        mPlaceContainer.setVisibility(View.VISIBLE);
        Picasso.with(this)
               .load(imageUrl)
               .into(((ImageView) mPlaceView.findViewById(R.id.image)));

        ((TextView) mPlaceView.findViewById(R.id.name)).setText(name);
        ((TextView) mPlaceView.findViewById(R.id.description)).setText(description);
        ((TextView) mPlaceView.findViewById(R.id.distance)).setText(distance);
        ((TextView) mPlaceView.findViewById(R.id.address)).setText(address);

        // Exactly one of the discount percentage or the gift icon is shown in the check-in area.
        if (isDiscount) {
            showDiscount(discount);
        } else {
            showGift(giftIconId);
        }

        // The button is hidden entirely, not just disabled, when check-in is not allowed.
        mFastCheckInBtn.setVisibility(isCheckInEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void proceedToCheckIn(Place place) {
        // Two analytics events are logged before the check-in screen is opened with the wrapped
        // place.
        getMixpanel().onFastCheckIn(place.getId());
        getMixpanel().onShowCheckInScreen(MixpanelHelper.ScreenName.Map, place.getId());
        CheckInActivity.navigate(this, Parcels.wrap(place));
    }

    @Override
    public void proceedToPlaceCard(Place place, LocationCoordinates location) {
        getMixpanel().onShowPlaceCard(MixpanelHelper.ScreenName.Map, place.getId());
        // The card's image view is passed along with the place and location.
        SinglePlaceActivity.navigate(this,
                                     place,
                                     location,
                                     mPlaceView.findViewById(R.id.image));
    }

    private void setupSearchView(Menu menu) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        android.support.v7.widget.SearchView searchView = (android.support.v7.widget.SearchView) menu.findItem(R.id.search).getActionView();

        // Links the field to this activity's searchable configuration, so submitted queries come
        // back as ACTION_SEARCH intents.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Expanded and kept expanded, so the text field shows without tapping an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);

        Spannable hint = new SpannableString(searchView.getQueryHint());
        // Colors the hint white over its full length; a 6-character hint gets a span from 0 to 6.
        hint.setSpan(new ForegroundColorSpan(Color.WHITE), 0, hint.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        searchView.setQueryHint(hint);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow acts the same as the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the discount and bonus text and shows the gift icon, the inverse of showDiscount.
     */
    private void showGift(int giftIconId) {
        mCheckInContainer.findViewById(R.id.placeDiscount).setVisibility(View.GONE);
        mCheckInContainer.findViewById(R.id.placeBonusText).setVisibility(View.GONE);
        mCheckInContainer.findViewById(R.id.giftImage).setVisibility(View.VISIBLE);
        ((ImageView) mCheckInContainer.findViewById(R.id.giftImage)).setImageResource(giftIconId);
    }

    private void showDiscount(String value) {
        mCheckInContainer.findViewById(R.id.placeDiscount).setVisibility(View.VISIBLE);
        ((TextView) mCheckInContainer.findViewById(R.id.placeDiscount)).setText(String.format("%s%%", value));
        mCheckInContainer.findViewById(R.id.placeBonusText).setVisibility(View.VISIBLE);
        mCheckInContainer.findViewById(R.id.giftImage).setVisibility(View.GONE);
    }
}
