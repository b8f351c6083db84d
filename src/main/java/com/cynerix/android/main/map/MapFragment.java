/*
 * Shows places as Google Map markers plus a card for the selected place, acting as the view half
 * of a Mosby MVP pair with MapPresenter. onViewCreated binds the views, prepares a reusable
 * discount-marker template and initializes Maps. On success it forwards the MapView lifecycle and
 * passes the presenter to getMapAsync; on failure it shows an error and nulls mMapView so the
 * later lifecycle calls skip it. The presenter calls back to add markers, show or hide the place
 * card, and open check-in, the place screen or a group list. Taps on the card and the check-in
 * button are passed back to the presenter.
 */
package com.cynerix.android.main.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.CheckInActivity;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.main.list.PlacesFragment;
import com.cynerix.android.place.SinglePlaceActivity;
import com.cynerix.android.utils.Log;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class MapFragment extends MvpFragment<MapView, MapPresenter> implements MapView {

    private static final String TAG = Log.tag(MapFragment.class);

    @Bind(R.id.map)
    protected com.google.android.gms.maps.MapView mMapView;

    @Bind(R.id.placeContainer)
    protected View mPlaceContainer;
    @Bind(R.id.image)
    protected ImageView mPlaceImage;
    @Bind(R.id.name)
    protected TextView mPlaceName;
    @Bind(R.id.description)
    protected TextView mPlaceDescription;
    @Bind(R.id.distance)
    protected TextView mDistance;
    @Bind(R.id.address)
    protected TextView mAddress;

    @Bind(R.id.placeCheckin)
    protected View mCheckinContainer;
    @Bind(R.id.placeView)
    protected View mPlaceView;
    @Bind(R.id.btnCheckin)
    protected View mFastCheckInBtn;

    /**
     * One generator is reused for every discount marker. It renders whatever mDiscountMarkerView
     * holds at the moment makeIcon is called.
     */
    private IconGenerator mIconGenerator = new IconGenerator(IconnApp.get());
    /**
     * Inflated once and never added to the view hierarchy; its frame background and text are
     * overwritten for each discount marker before it is rendered.
     */
    private View mDiscountMarkerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, getView());

        mDiscountMarkerView = getActivity().getLayoutInflater().inflate(R.layout.marker_with_text, null, false);
        mIconGenerator.setContentView(mDiscountMarkerView);
        // A null background makes the bitmap contain only the marker layout, without
        // IconGenerator's default bubble.
        mIconGenerator.setBackground(null);

        mPlaceContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPlaceContainer.setVisibility(View.GONE);
                // Returning true consumes the touch, so it hides the card without reaching views
                // underneath.
                return true;
            }
        });

        mPlaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlaceCardClick();
            }
        });

        int result = MapsInitializer.initialize(getActivity());
        if (result != ConnectionResult.SUCCESS) {
            showError(R.string.map_init_error);
            // mMapView is set to null so onResume, onPause, onLowMemory and onDestroyView skip the
            // map. getMapAsync is never called, so the presenter never receives a map.
            mMapView = null;
        }
        else {
            // A MapView needs the host's lifecycle calls forwarded to it; this fragment forwards
            // onCreate here and onResume, onPause, onLowMemory and onDestroy below.
            mMapView.onCreate(savedInstanceState);
            mMapView.getMapAsync(presenter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unbinding comes after mMapView.onDestroy, because unbind sets that field to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.clearMap();
    }

    @Override
    public MapPresenter createPresenter() {
        return new MapPresenter();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public Map<Marker, MarkerInfo> addPlaceMarkers(GoogleMap map, List<MarkerInfo> markers) {
        Map<Marker, MarkerInfo> result = new HashMap<>();
        for (MarkerInfo markerInfo : markers) {
            BitmapDescriptor bd;
            // Groups and non-discount places use the icon resource directly, while discount places
            // get a bitmap drawn from the template, with getIconId as the frame background and the
            // discount text.
            if (markerInfo.isGroup()) {
                bd = BitmapDescriptorFactory.fromResource(markerInfo.getIconId());
            }
            else {
                if (markerInfo.isDiscount()) {
                    mDiscountMarkerView.findViewById(R.id.frame).setBackgroundResource(markerInfo.getIconId());
                    ((TextView) mDiscountMarkerView.findViewById(R.id.text)).setText(markerInfo.getDiscount());
                    // The frame and text must be set before makeIcon, because makeIcon renders the
                    // shared template as it is at that moment; each marker keeps its own bitmap
                    // copy.
                    bd = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon());
                }
                else {
                    bd = BitmapDescriptorFactory.fromResource(markerInfo.getIconId());
                }
            }
            Marker marker = map.addMarker(new MarkerOptions()
                    .icon(bd)
                    .position(new LatLng(markerInfo.getPlace().getLocation().getLat(), markerInfo.getPlace().getLocation().getLon()))
            );
            result.put(marker, markerInfo);
        }
        return result;
    }

    @Override
    public void showPlaceInfo(String imageUrl, String name, String description, String distance, String address, boolean isDiscount, String discountValue, int giftResId, boolean isCheckInEnabled) {
        mPlaceContainer.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(imageUrl).into(mPlaceImage);
        mPlaceName.setText(name);
        mPlaceDescription.setText(description);
        mDistance.setText(distance);
        mAddress.setText(address);
        if (isDiscount) {
            showDiscount(discountValue);
        }
        else {
            showGift(giftResId);
        }

        mFastCheckInBtn.setVisibility(isCheckInEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hidePlaceInfo() {
        mPlaceContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isPlaceInfoVisible() {
        // Returns false once ButterKnife.unbind has cleared the field, as happens after
        // onDestroyView.
        return mPlaceContainer != null && mPlaceContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void proceedToCheckIn(Place place) {
        ((BaseActivity) getActivity()).getMixpanel().onFastCheckIn(place.getId());
        ((BaseActivity) getActivity()).getMixpanel().onShowCheckInScreen(MixpanelHelper.ScreenName.Map, place.getId());
        // The place is wrapped with Parceler so it can be passed to the check-in screen.
        CheckInActivity.navigate(getActivity(), Parcels.wrap(place));
    }

    @Override
    public void proceedToPlaceCard(Place place, LocationCoordinates location) {
        ((BaseActivity) getActivity()).getMixpanel().onShowPlaceCard(MixpanelHelper.ScreenName.Map, place.getId());
        SinglePlaceActivity.navigate(getActivity(), place, location, mPlaceImage);
    }

    @Override
    public void proceedToGroupList(String groupId) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // Replaces the content of rootFrame with a large-row places list limited to groupId.
        // Adding the transaction to the back stack lets Back return to the map.
        trans.replace(R.id.rootFrame, PlacesFragment.newInstance(R.layout.place_item_large, groupId));
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.addToBackStack(null);
        trans.commit();
    }

    @Override
    public void showError(int message) {
        // Needs the fragment's root view, so it works only while the view exists.
        Snackbar.make(getView(), getString(message), Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.btnCheckin)
    public void onCheckInBtnClicked() {
        presenter.onCheckInClick();
    }

    private void showGift(int resId) {
        // showGift and showDiscount set the same three children, so either the discount text pair
        // or the gift image is visible, never both.
        mCheckinContainer.findViewById(R.id.placeDiscount).setVisibility(View.GONE);
        mCheckinContainer.findViewById(R.id.placeBonusText).setVisibility(View.GONE);
        mCheckinContainer.findViewById(R.id.giftImage).setVisibility(View.VISIBLE);
        ((ImageView) mCheckinContainer.findViewById(R.id.giftImage)).setImageResource(resId);
    }

    private void showDiscount(String discount) {
        mCheckinContainer.findViewById(R.id.placeDiscount).setVisibility(View.VISIBLE);
        ((TextView) mCheckinContainer.findViewById(R.id.placeDiscount)).setText(String.format("%s%%", discount));
        mCheckinContainer.findViewById(R.id.placeBonusText).setVisibility(View.VISIBLE);
        mCheckinContainer.findViewById(R.id.giftImage).setVisibility(View.GONE);
    }
}
