/*
 * Wraps a Place.Address so it can travel through an Android Parcel and be rebuilt on the other
 * side. writeToParcel puts a presence marker before the five strings: -1 for a null Address, 1
 * otherwise. The Parcel constructor, reached through CREATOR, reads that marker first and only
 * then the strings, in the same order: region, subway, address, city, country. getParcel hands
 * back the wrapped or rebuilt Address.
 */
package com.cynerix.android.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$Address$$Parcelable implements Parcelable, ParcelWrapper<Place.Address> {

private Place.Address address;

public static final Creator$$6 CREATOR = new Creator$$6();

@SuppressWarnings("unused")
public Place$Address$$Parcelable(android.os.Parcel parcel$$1) {
    // A lone -1 means a null Address was written, so no strings follow and none are read.
    this.address = parcel$$1.readInt() == -1 ? null : readAddress(parcel$$1);
}

public Place$Address$$Parcelable(Place.Address address$$2) {
    this.address = address$$2;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$2, int flags$$0) {
    if (address == null) {
        parcel$$2.writeInt(-1);
    } else {
        parcel$$2.writeInt(1);
        writeAddress(address, parcel$$2, flags$$0);
    }
}

/**
 * The read order must match writeAddress field for field; swapping two lines would put, say, the
 * city into country with no error.
 */
private Place.Address readAddress(android.os.Parcel parcel$$3) {
    Place.Address address$$0 = new Place.Address();
    address$$0.region = parcel$$3.readString();
    address$$0.subway = parcel$$3.readString();
    address$$0.address = parcel$$3.readString();
    address$$0.city = parcel$$3.readString();
    address$$0.country = parcel$$3.readString();
    return address$$0;
}

private void writeAddress(Place.Address address$$1, android.os.Parcel parcel$$4, int flags$$1) {
    parcel$$4.writeString(address$$1.region);
    parcel$$4.writeString(address$$1.subway);
    parcel$$4.writeString(address$$1.address);
    parcel$$4.writeString(address$$1.city);
    parcel$$4.writeString(address$$1.country);
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Place.Address getParcel() {
    return address;
}

public static final class Creator$$6 implements Parcelable.Creator<Place$Address$$Parcelable> {
    @Override
    public Place$Address$$Parcelable[] newArray(int size$$4) {
        return new Place$Address$$Parcelable[size$$4];
    }

    @Override
    public Place$Address$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
        return new Place$Address$$Parcelable(parcel$$5);
    }
}

}
