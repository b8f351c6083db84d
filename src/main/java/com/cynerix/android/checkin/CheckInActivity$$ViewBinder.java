/*
 * Wires the check-in activity's views and its publish button through ButterKnife. bind looks up
 * each required view by id in source, casts it to the type of the activity field it fills, and
 * stores it there; the publish button is not kept in a field, only given a click listener that
 * calls onPublishCheckin. unbind clears the same fields, so bind must run before the activity
 * touches any of them.
 */
package com.cynerix.android.checkin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

/**
 * Binds any CheckInActivity subtype, so subclasses reuse the same field and click wiring.
 */
public class CheckInActivity$$ViewBinder<T extends CheckInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnusedDeclaration"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast into
    // its field.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts the found view to the field's declared type, here a Toolbar, with the same
    // text for a failed cast.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.content, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.giftContainer, "field 'mGiftContainer'");
    target.mGiftContainer = finder.castView(view, R.id.giftContainer, "field 'mGiftContainer'");
    view = finder.findRequiredView(source, R.id.giftImage, "field 'mGiftImage'");
    target.mGiftImage = finder.castView(view, R.id.giftImage, "field 'mGiftImage'");
    view = finder.findRequiredView(source, R.id.giftName, "field 'mGiftName'");
    target.mGiftName = finder.castView(view, R.id.giftName, "field 'mGiftName'");
    view = finder.findRequiredView(source, R.id.discountContainer, "field 'mDiscountContainer'");
    target.mDiscountContainer = finder.castView(view, R.id.discountContainer, "field 'mDiscountContainer'");
    view = finder.findRequiredView(source, R.id.discountView, "field 'mDiscountDiagramView'");
    target.mDiscountDiagramView = finder.castView(view, R.id.discountView, "field 'mDiscountDiagramView'");
    view = finder.findRequiredView(source, R.id.fbIcon, "field 'mFBIcon'");
    target.mFBIcon = finder.castView(view, R.id.fbIcon, "field 'mFBIcon'");
    view = finder.findRequiredView(source, R.id.vkIcon, "field 'mVKIcon'");
    target.mVKIcon = finder.castView(view, R.id.vkIcon, "field 'mVKIcon'");
    view = finder.findRequiredView(source, R.id.okIcon, "field 'mOkIcon'");
    target.mOkIcon = finder.castView(view, R.id.okIcon, "field 'mOkIcon'");
    view = finder.findRequiredView(source, R.id.twIcon, "field 'mTWIcon'");
    target.mTWIcon = finder.castView(view, R.id.twIcon, "field 'mTWIcon'");
    view = finder.findRequiredView(source, R.id.fsIcon, "field 'mFsIcon'");
    target.mFsIcon = finder.castView(view, R.id.fsIcon, "field 'mFsIcon'");
    view = finder.findRequiredView(source, R.id.editTableNumber, "field 'mTableNumberView'");
    target.mTableNumberView = finder.castView(view, R.id.editTableNumber, "field 'mTableNumberView'");
    view = finder.findRequiredView(source, R.id.actualDiscount, "field 'mActualDiscount'");
    target.mActualDiscount = finder.castView(view, R.id.actualDiscount, "field 'mActualDiscount'");
    view = finder.findRequiredView(source, R.id.maxDiscount, "field 'mMaxDiscount'");
    target.mMaxDiscount = finder.castView(view, R.id.maxDiscount, "field 'mMaxDiscount'");
    // The publish button is looked up only to attach its click handler and is stored in no field.
    view = finder.findRequiredView(source, R.id.btnPublishCheckin, "method 'onPublishCheckin'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onPublishCheckin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPublishCheckin();
      }
    });
  }

  /**
   * Nulls the same fifteen fields that bind fills, so the activity no longer refers to its views;
   * the button's click listener is left in place.
   */
  @Override
  @SuppressWarnings({"unchecked", "UnusedDeclaration"})
  public void unbind(T target) {
    target.mToolbar = null;
    target.mContainer = null;
    target.mGiftContainer = null;
    target.mGiftImage = null;
    target.mGiftName = null;
    target.mDiscountContainer = null;
    target.mDiscountDiagramView = null;
    target.mFBIcon = null;
    target.mVKIcon = null;
    target.mOkIcon = null;
    target.mTWIcon = null;
    target.mFsIcon = null;
    target.mTableNumberView = null;
    target.mActualDiscount = null;
    target.mMaxDiscount = null;
  }
}
