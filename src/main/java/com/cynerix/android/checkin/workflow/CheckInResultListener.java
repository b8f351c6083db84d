/*
 * Callbacks through which a check-in workflow reports how a launched run ended.
 */
package com.cynerix.android.checkin.workflow;

import com.cynerix.android.entity.response.CheckInResponse;

public interface CheckInResultListener {
    void onSuccess(CheckInResponse response);
    void onFailure();
    void onTooFastRepeatedCheckIn(int minutesRemaining);
}
