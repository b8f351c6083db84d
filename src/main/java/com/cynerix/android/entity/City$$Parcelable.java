/*
 * Carries a City across an Android Parcel and rebuilds it on the other side. writeToParcel writes
 * a presence flag (-1 for null, 1 otherwise) and, if a City is present, its fields through
 * writeCity. The Parcel constructor, reached through CREATOR, reads that flag and calls readCity
 * to rebuild the City. getParcel returns the wrapped City on either side of the trip.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelWrapper;

public class City$$Parcelable
    implements Parcelable, ParcelWrapper<com.cynerix.android.entity.City>
{

    /**
     * Android finds the creator through this public static field named CREATOR, and
     * createFromParcel sends each read to the Parcel constructor.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();
    private com.cynerix.android.entity.City city$$0;

    public City$$Parcelable(Parcel parcel)
    {
        // Only -1 means null; any other flag value is taken to mean that City fields follow.
        this.city$$0 = parcel.readInt() != -1 ? readCity(parcel) : null;
    }

    public City$$Parcelable(com.cynerix.android.entity.City city)
    {
        this.city$$0 = city;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        if(city$$0 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeCity(city$$0, parcel, flags);
        }
    }

    // Field order must match writeCity
    private com.cynerix.android.entity.City readCity(Parcel parcel)
    {
        // Parcel values are positional, so each read must match the type and position of the
        // matching write in writeCity.
        com.cynerix.android.entity.City city = new com.cynerix.android.entity.City();
        city.placeCount = parcel.readInt();
        city.giftCount = parcel.readInt();
        city.name = parcel.readString();
        city.discountCount = parcel.readInt();
        // readSerializable returns Object, so the value is cast back to Date.
        city.createdDate = (Date)parcel.readSerializable();
        city.country = parcel.readString();
        // id is the field City inherits from BaseEntity; it is written last, so it is read last.
        city.id = parcel.readString();
        return city;
    }

    private void writeCity(com.cynerix.android.entity.City city, Parcel parcel, int flags)
    {
        parcel.writeInt(city.placeCount);
        parcel.writeInt(city.giftCount);
        parcel.writeString(city.name);
        parcel.writeInt(city.discountCount);
        parcel.writeSerializable(city.createdDate);
        parcel.writeString(city.country);
        parcel.writeString(city.id);
    }

    public int describeContents()
    {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    public com.cynerix.android.entity.City getParcel()
    {
        return city$$0;
    }


    public static final class Creator$$0
        implements android.os.Parcelable.Creator<com.cynerix.android.entity.City$$Parcelable>
    {

        public com.cynerix.android.entity.City$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.cynerix.android.entity.City$$Parcelable(parcel);
        }

        public com.cynerix.android.entity.City$$Parcelable[] newArray(int size)
        {
            // The array comes back with every slot null, as Parcelable.Creator expects.
            return new com.cynerix.android.entity.City$$Parcelable[size];
        }

        public Creator$$0()
        {
        }
    }

}
