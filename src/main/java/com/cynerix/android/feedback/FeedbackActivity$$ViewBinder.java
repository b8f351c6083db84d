/*
 * On bind, finds FeedbackActivity's toolbar, ratings container, comment field and photo view and
 * stores them in the activity's fields. It also routes clicks on the photo and the send button to
 * onPhotoClick and onSendClick. unbind clears the four fields.
 */
package com.cynerix.android.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

public class FeedbackActivity$$ViewBinder<T extends com.cynerix.android.feedback.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.feedbackTypes, "field 'mTypesContainer'");
    target.mTypesContainer = finder.castView(view, R.id.feedbackTypes, "field 'mTypesContainer'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    // The photo view is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto' and method 'onPhotoClick'");
    target.mPhoto = finder.castView(view, R.id.photo, "field 'mPhoto'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  /**
   * The click listeners stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTypesContainer = null;
    target.mComment = null;
    target.mPhoto = null;
  }
}
