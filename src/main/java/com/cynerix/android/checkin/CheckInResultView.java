/*
 * Lets the presenter fill the result screen in a single call with image, texts and gift flag.
 */
package com.cynerix.android.checkin;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface CheckInResultView extends MvpView {
    void showBonusInfo(@DrawableRes int imgResId, Bitmap imgBitmap, String bonusDescription, String address, String date, boolean isGift);
}
