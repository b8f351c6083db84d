/*
 * Wraps a LocationCoordinates so it can go through an Android Parcel. writeToParcel writes a null
 * marker, then lon and lat as doubles. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order. getParcel returns the wrapped object, which may be null.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LocationCoordinates$$Parcelable
    implements Parcelable, ParcelWrapper<com.cynerix.android.entity.LocationCoordinates>
{

    /**
     * Android finds this static field by the name CREATOR to rebuild the wrapper from a Parcel.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();
    private com.cynerix.android.entity.LocationCoordinates locationCoordinates$$0;

    public LocationCoordinates$$Parcelable(Parcel parcel)
    {
        // -1 marks a null LocationCoordinates; any other value means the fields follow.
        this.locationCoordinates$$0 = parcel.readInt() != -1 ? readLocationCoordinates(parcel) : null;
    }

    public LocationCoordinates$$Parcelable(com.cynerix.android.entity.LocationCoordinates locationCoordinates)
    {
        this.locationCoordinates$$0 = locationCoordinates;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A null is written as -1 alone. Any other object is written as 1 followed by the two
        // doubles, 4 + 8 + 8 = 20 bytes in all.
        if(locationCoordinates$$0 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeLocationCoordinates(locationCoordinates$$0, parcel, flags);
        }
    }

    // Field order must match writeLocationCoordinates
    private com.cynerix.android.entity.LocationCoordinates readLocationCoordinates(Parcel parcel)
    {
        // Uses the no-argument constructor and sets the package-private fields directly, which is
        // allowed because this class is in the same package.
        com.cynerix.android.entity.LocationCoordinates locationCoordinates = new com.cynerix.android.entity.LocationCoordinates();
        locationCoordinates.lon = parcel.readDouble();
        locationCoordinates.lat = parcel.readDouble();
        return locationCoordinates;
    }

    private void writeLocationCoordinates(com.cynerix.android.entity.LocationCoordinates locationCoordinates, Parcel parcel, int flags)
    {
        // lon goes first; swapping these two writes without swapping the reads would exchange
        // latitude and longitude.
        parcel.writeDouble(locationCoordinates.lon);
        parcel.writeDouble(locationCoordinates.lat);
    }

    public int describeContents()
    {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    public com.cynerix.android.entity.LocationCoordinates getParcel()
    {
        return locationCoordinates$$0;
    }


    public static final class Creator$$0
        implements android.os.Parcelable.Creator<com.cynerix.android.entity.LocationCoordinates$$Parcelable>
    {

        public com.cynerix.android.entity.LocationCoordinates$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.cynerix.android.entity.LocationCoordinates$$Parcelable(parcel);
        }

        public com.cynerix.android.entity.LocationCoordinates$$Parcelable[] newArray(int size)
        {
            return new com.cynerix.android.entity.LocationCoordinates$$Parcelable[size];
        }

        public Creator$$0()
        {
        }
    }

}
