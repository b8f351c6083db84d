/*
 * Sends a standalone Place.Link through an Android Parcel. It writes a -1 marker for null, or 1
 * followed by id, title and url as strings, and the Parcel constructor that CREATOR calls reads
 * them back in the same order. The layout matches the per-link encoding inside
 * Place$Contacts$$Parcelable, which uses the same marker and field order.
 */
package com.cynerix.android.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$Link$$Parcelable implements Parcelable, ParcelWrapper<Place.Link> {

private Place.Link link;

public static final Creator$$8 CREATOR = new Creator$$8();

@SuppressWarnings("unused")
public Place$Link$$Parcelable(android.os.Parcel parcel$$9) {
    this.link = parcel$$9.readInt() == -1 ? null : readLink(parcel$$9);
}

public Place$Link$$Parcelable(Place.Link link$$0) {
    this.link = link$$0;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$10, int flags$$2) {
    if (link == null) {
        parcel$$10.writeInt(-1);
    } else {
        parcel$$10.writeInt(1);
        writeLink(link, parcel$$10, flags$$2);
    }
}

private Place.Link readLink(android.os.Parcel parcel$$11) {
    Place.Link link$$2 = new Place.Link();
    // id, title and url must stay in the order writeLink uses; the Parcel holds only values, so a
    // mismatch would hand the url to title without any error.
    link$$2.id = parcel$$11.readString();
    link$$2.title = parcel$$11.readString();
    link$$2.url = parcel$$11.readString();
    return link$$2;
}

private void writeLink(Place.Link link$$1, android.os.Parcel parcel$$12, int flags$$3) {
    parcel$$12.writeString(link$$1.id);
    parcel$$12.writeString(link$$1.title);
    parcel$$12.writeString(link$$1.url);
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Place.Link getParcel() {
    return link;
}

public static final class Creator$$8 implements Parcelable.Creator<Place$Link$$Parcelable> {
    @Override
    public Place$Link$$Parcelable[] newArray(int size$$4) {
        return new Place$Link$$Parcelable[size$$4];
    }

    @Override
    public Place$Link$$Parcelable createFromParcel(android.os.Parcel parcel$$13) {
        return new Place$Link$$Parcelable(parcel$$13);
    }
}

}
