package com.cynerix.android.checkin;

import android.support.annotation.DrawableRes;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.entity.response.CheckInResponse;

/**
 * View contract for the check-in flow. Through it a presenter shows the offered discount or gift
 * and the table number, toggles loading, and reports success with the server response, failure or
 * a not-ready delay in minutes. It can also prompt to resume an interrupted check-in or send the
 * user back to registration.
 */
public interface CheckInView extends MvpView {
    void showResumeInterruptedCheckInDialog();

    void showDiscountView(int discountValue, int maxDiscountValue);

    void showGiftView(@DrawableRes int drawable, String description);

    void setupTableNumberViewVisibility(boolean visibility);

    void showTableNumber(int tableNumber);

    void showLoading(boolean show);

    void showCheckInSuccess(CheckInResponse data);

    void showCheckInFailure();

    void backToRegistration();

    void showCheckInNotReady(int minutesRemaining);
}
