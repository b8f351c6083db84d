/*
 * Carries a Place.Bill across an Android Parcel as a presence marker followed by two ints.
 * writeToParcel writes -1 for a null Bill, or 1 followed by maxBill and minBill. The Parcel
 * constructor used by CREATOR mirrors that, so a Bill from 500 to 1500 travels as 1, 1500, 500.
 */
package com.cynerix.android.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$Bill$$Parcelable implements Parcelable, ParcelWrapper<Place.Bill> {

private Place.Bill bill;

public static final Creator$$5 CREATOR = new Creator$$5();

@SuppressWarnings("unused")
public Place$Bill$$Parcelable(android.os.Parcel parcel$$9) {
    this.bill = parcel$$9.readInt() == -1 ? null : readBill(parcel$$9);
}

public Place$Bill$$Parcelable(Place.Bill bill$$2) {
    this.bill = bill$$2;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$10, int flags$$2) {
    if (bill == null) {
        parcel$$10.writeInt(-1);
    } else {
        parcel$$10.writeInt(1);
        writeBill(bill, parcel$$10, flags$$2);
    }
}

private Place.Bill readBill(android.os.Parcel parcel$$11) {
    Place.Bill bill$$0 = new Place.Bill();
    // maxBill is read before minBill because writeBill writes it first; reading them the other way
    // round would swap the range.
    bill$$0.maxBill = parcel$$11.readInt();
    bill$$0.minBill = parcel$$11.readInt();
    return bill$$0;
}

private void writeBill(Place.Bill bill$$1, android.os.Parcel parcel$$12, int flags$$3) {
    parcel$$12.writeInt(bill$$1.maxBill);
    parcel$$12.writeInt(bill$$1.minBill);
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Place.Bill getParcel() {
    return bill;
}

public static final class Creator$$5 implements Parcelable.Creator<Place$Bill$$Parcelable> {
    @Override
    public Place$Bill$$Parcelable[] newArray(int size$$5) {
        return new Place$Bill$$Parcelable[size$$5];
    }

    @Override
    public Place$Bill$$Parcelable createFromParcel(android.os.Parcel parcel$$13) {
        return new Place$Bill$$Parcelable(parcel$$13);
    }
}

}
