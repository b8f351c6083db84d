/*
 * Wraps a Place.Photo so it can travel through an Android Parcel. writeToParcel writes a presence
 * marker (-1 for null, 1 otherwise) and then the url string. The Parcel constructor reads the
 * marker and, when it is not -1, builds a new Photo from that string. getParcel hands back the
 * wrapped or rebuilt object, and CREATOR is the hook Android uses to call the Parcel constructor.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$Photo$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.Place.Photo> {


    public static final Creator$$4 CREATOR = new Creator$$4();
    private com.cynerix.android.entity.Place.Photo photo;

    public Place$Photo$$Parcelable(Parcel parcel) {
        // Any marker other than -1 counts as present, so this read must consume exactly the ints
        // and string that writeToParcel wrote, in the same order.
        photo = ((parcel.readInt() == -1) ? null : readPhoto(parcel));
    }

    public Place$Photo$$Parcelable(com.cynerix.android.entity.Place.Photo photo) {
        this.photo = photo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (photo == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePhoto(photo, parcel, flags);
        }
    }

    private Place.Photo readPhoto(Parcel parcel) {
        com.cynerix.android.entity.Place.Photo photo = new com.cynerix.android.entity.Place.Photo();

        photo.url = parcel.readString();

        return photo;
    }

    private void writePhoto(Place.Photo photo, Parcel parcel, int flags) {
        parcel.writeString(photo.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Place.Photo getParcel() {
        return photo;
    }

    public static final class Creator$$4 implements Parcelable.Creator<Place$Photo$$Parcelable> {
        @Override
        public Place$Photo$$Parcelable createFromParcel(Parcel input) {
            return new Place$Photo$$Parcelable(input);
        }

        @Override
        public Place$Photo$$Parcelable[] newArray(int size) {
            return new Place$Photo$$Parcelable[size];
        }

    }

}
