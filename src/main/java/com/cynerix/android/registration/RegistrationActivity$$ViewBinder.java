/*
 * Copies views out of a layout into the RegistrationActivity view fields and clears them again.
 * bind looks up one id per field and stores the view, with a typed cast for the TextView and
 * Button fields. unbind nulls the same fields. The field names and ids must stay in step with the
 * @Bind annotations in RegistrationActivity.
 */
package com.cynerix.android.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

// Generated code from Butter Knife. Do not modify!
public class RegistrationActivity$$ViewBinder<T extends RegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails right away with the quoted field name
   * in the message instead of leaving a null field. The source is the activity that
   * ButterKnife.bind(this) passes in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mMainContainer'");
    target.mMainContainer = view;
    view = finder.findRequiredView(source, R.id.citySupported, "field 'mCitySupportedContainer'");
    target.mCitySupportedContainer = view;
    view = finder.findRequiredView(source, R.id.cityNotSupported, "field 'mCityNotSupportedContainer'");
    target.mCityNotSupportedContainer = view;
    view = finder.findRequiredView(source, R.id.yourCityHeader, "field 'mCityHeader'");
    target.mCityHeader = view;
    view = finder.findRequiredView(source, R.id.cityName, "field 'mCityName'");
    // The cast is only needed where the field is narrower than View, such as TextView or Button
    // here; plain View fields take the result as it is.
    target.mCityName = finder.castView(view, R.id.cityName, "field 'mCityName'");
    view = finder.findRequiredView(source, R.id.placeCount, "field 'mPlaceCount'");
    target.mPlaceCount = finder.castView(view, R.id.placeCount, "field 'mPlaceCount'");
    view = finder.findRequiredView(source, R.id.giftsCount, "field 'mGiftCount'");
    target.mGiftCount = finder.castView(view, R.id.giftsCount, "field 'mGiftCount'");
    view = finder.findRequiredView(source, R.id.discountCount, "field 'mDiscountCount'");
    target.mDiscountCount = finder.castView(view, R.id.discountCount, "field 'mDiscountCount'");
    view = finder.findRequiredView(source, R.id.btnRegFB, "field 'mBtnFB'");
    target.mBtnFB = view;
    view = finder.findRequiredView(source, R.id.btnRegVK, "field 'mBtnVK'");
    target.mBtnVK = view;
    view = finder.findRequiredView(source, R.id.btnRegTW, "field 'mBtnTw'");
    target.mBtnTw = view;
    view = finder.findRequiredView(source, R.id.btnSelectCity, "field 'mBtnSelectCity'");
    target.mBtnSelectCity = finder.castView(view, R.id.btnSelectCity, "field 'mBtnSelectCity'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.errorView, "field 'mErrorView'");
  }

  /**
   * Every field set in bind is reset to null, so views no longer reachable from the target can be
   * released after RegistrationActivity.onDestroy.
   */
  @Override public void unbind(T target) {
    target.mMainContainer = null;
    target.mCitySupportedContainer = null;
    target.mCityNotSupportedContainer = null;
    target.mCityHeader = null;
    target.mCityName = null;
    target.mPlaceCount = null;
    target.mGiftCount = null;
    target.mDiscountCount = null;
    target.mBtnFB = null;
    target.mBtnVK = null;
    target.mBtnTw = null;
    target.mBtnSelectCity = null;
    target.mProgress = null;
    target.mErrorView = null;
  }
}
