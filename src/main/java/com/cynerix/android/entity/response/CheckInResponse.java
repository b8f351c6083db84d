package com.cynerix.android.entity.response;

import com.cynerix.android.rest.BaseResponse;

import org.parceler.Parcel;

/**
 * The server's answer to a check-in. Parceler copies qrString through CheckInResponse$$Parcelable.
 */
@Parcel
public class CheckInResponse extends BaseResponse {
    String qrString;

    public String getQrString() {
        return qrString;
    }
}
