/*
 * Wires a GeoAskerActivity to its layout. bind finds the message view by id and stores it in mMsg,
 * then attaches click listeners that forward the settings and close buttons to onSettingsBtnClick
 * and onCloseBtnClick. unbind clears only mMsg and leaves the listeners on the views.
 */
package com.cynerix.android.location;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

public class GeoAskerActivity$$ViewBinder<T extends com.cynerix.android.location.GeoAskerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enableGeolocationMsg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.enableGeolocationMsg, "field 'mMsg'");
    view = finder.findRequiredView(source, R.id.btnLocationSettings, "method 'onSettingsBtnClick'");
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a fast
    // double tap runs the handler only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSettingsBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onCloseBtnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMsg = null;
  }
}
