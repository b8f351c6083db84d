/*
 * Wraps a CheckInResponse so it can go through an Android Parcel: first a null marker, then only
 * qrString. The Parcel constructor, reached through CREATOR, reverses writeToParcel, and getParcel
 * hands back the wrapped response or null.
 */
package com.cynerix.android.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CheckInResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.cynerix.android.entity.response.CheckInResponse>
{

    /**
     * Android looks this static field up by name to rebuild wrappers, and uses newArray for arrays
     * of them.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();
    private com.cynerix.android.entity.response.CheckInResponse checkInResponse$$0;

    public CheckInResponse$$Parcelable(Parcel parcel)
    {
        // -1 marks a null CheckInResponse; any other value means the fields follow.
        this.checkInResponse$$0 = parcel.readInt() != -1 ? readCheckInResponse(parcel) : null;
    }

    public CheckInResponse$$Parcelable(com.cynerix.android.entity.response.CheckInResponse checkInResponse)
    {
        this.checkInResponse$$0 = checkInResponse;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // -1 stands for a null response; 1 is followed by the single string field.
        if(checkInResponse$$0 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeCheckInResponse(checkInResponse$$0, parcel, flags);
        }
    }

    // Field order must match writeCheckInResponse
    private com.cynerix.android.entity.response.CheckInResponse readCheckInResponse(Parcel parcel)
    {
        // Only qrString is restored; anything CheckInResponse inherits from BaseResponse is not
        // written and comes back at its default.
        com.cynerix.android.entity.response.CheckInResponse checkInResponse = new com.cynerix.android.entity.response.CheckInResponse();
        checkInResponse.qrString = parcel.readString();
        return checkInResponse;
    }

    private void writeCheckInResponse(com.cynerix.android.entity.response.CheckInResponse checkInResponse, Parcel parcel, int flags)
    {
        // This must stay the only write, to match the single readString above; Parcel.writeString
        // also accepts a null qrString.
        parcel.writeString(checkInResponse.qrString);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.cynerix.android.entity.response.CheckInResponse getParcel()
    {
        return checkInResponse$$0;
    }


    public static final class Creator$$0
        implements android.os.Parcelable.Creator<com.cynerix.android.entity.response.CheckInResponse$$Parcelable>
    {

        public com.cynerix.android.entity.response.CheckInResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.cynerix.android.entity.response.CheckInResponse$$Parcelable(parcel);
        }

        public com.cynerix.android.entity.response.CheckInResponse$$Parcelable[] newArray(int size)
        {
            // Returns an array of the given size with every slot null.
            return new com.cynerix.android.entity.response.CheckInResponse$$Parcelable[size];
        }

        public Creator$$0()
        {
        }
    }

}
