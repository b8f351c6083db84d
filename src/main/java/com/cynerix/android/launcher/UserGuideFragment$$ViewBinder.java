/*
 * Binds UserGuideFragment's image and text views into its fields and sends clicks on the close
 * button to onCloseClick. unbind nulls the two fields but leaves the click listener in place.
 */
package com.cynerix.android.launcher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

public class UserGuideFragment$$ViewBinder<T extends com.cynerix.android.launcher.UserGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    // The close button is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mText = null;
  }
}
