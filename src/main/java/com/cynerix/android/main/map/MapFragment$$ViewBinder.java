/*
 * Wires MapFragment's ButterKnife fields. bind looks up each required view by id in the source,
 * casts it when the field has a narrower type, and assigns it to the target; it also puts a
 * debounced click listener on the check-in button that calls onCheckInBtnClicked. unbind sets the
 * same ten fields back to null so the fragment stops holding views after its layout is gone.
 */
package com.cynerix.android.main.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field text is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.placeContainer, "field 'mPlaceContainer'");
    target.mPlaceContainer = view;
    view = finder.findRequiredView(source, R.id.image, "field 'mPlaceImage'");
    target.mPlaceImage = finder.castView(view, R.id.image, "field 'mPlaceImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mPlaceName'");
    target.mPlaceName = finder.castView(view, R.id.name, "field 'mPlaceName'");
    view = finder.findRequiredView(source, R.id.description, "field 'mPlaceDescription'");
    target.mPlaceDescription = finder.castView(view, R.id.description, "field 'mPlaceDescription'");
    view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.placeCheckin, "field 'mCheckinContainer'");
    target.mCheckinContainer = view;
    view = finder.findRequiredView(source, R.id.placeView, "field 'mPlaceView'");
    target.mPlaceView = view;
    view = finder.findRequiredView(source, R.id.btnCheckin, "field 'mFastCheckInBtn' and method 'onCheckInBtnClicked'");
    target.mFastCheckInBtn = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onCheckInBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckInBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.mPlaceContainer = null;
    target.mPlaceImage = null;
    target.mPlaceName = null;
    target.mPlaceDescription = null;
    target.mDistance = null;
    target.mAddress = null;
    target.mCheckinContainer = null;
    target.mPlaceView = null;
    target.mFastCheckInBtn = null;
    target.mMapView = null;
  }
}
