/*
 * Round-trips one Place.WorkDayInfo through a Parcel as five ints: a -1/1 presence marker from
 * writeToParcel, then timeTo, timeFrom, isDayOff and isOpen24Hours from writeWorkDayInfo. The
 * Parcel constructor, invoked via CREATOR, reads them back in the same order into a new object,
 * and getParcel returns it.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$WorkDayInfo$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.Place.WorkDayInfo> {


    public static final Creator$$11 CREATOR = new Creator$$11();
    private com.cynerix.android.entity.Place.WorkDayInfo workDayInfo;

    public Place$WorkDayInfo$$Parcelable(Parcel parcel) {
        // A marker of -1 leaves workDayInfo null; any other value is taken as present, and four
        // more ints are read.
        workDayInfo = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
    }

    public Place$WorkDayInfo$$Parcelable(com.cynerix.android.entity.Place.WorkDayInfo workDayInfo) {
        this.workDayInfo = workDayInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (workDayInfo == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(workDayInfo, parcel, flags);
        }
    }

    private Place.WorkDayInfo readWorkDayInfo(Parcel parcel) {
        com.cynerix.android.entity.Place.WorkDayInfo workDayInfo = new com.cynerix.android.entity.Place.WorkDayInfo();
        
        workDayInfo.timeTo = parcel.readInt();
        workDayInfo.timeFrom = parcel.readInt();
        // Example: the ints 1, 600, 480, 1, 0 read back as timeTo 600, timeFrom 480, isDayOff true
        // and isOpen24Hours false. A stored flag of 2 would also read as false.
        workDayInfo.isDayOff = parcel.readInt() == 1;
        workDayInfo.isOpen24Hours = parcel.readInt() == 1;
        return workDayInfo;
    }

    private void writeWorkDayInfo(Place.WorkDayInfo workDayInfo, Parcel parcel, int flags) {
        parcel.writeInt(workDayInfo.timeTo);
        parcel.writeInt(workDayInfo.timeFrom);
        parcel.writeInt(workDayInfo.isDayOff ? 1 : 0);
        parcel.writeInt(workDayInfo.isOpen24Hours ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Place.WorkDayInfo getParcel() {
        return workDayInfo;
    }

    public static final class Creator$$11 implements Parcelable.Creator<Place$WorkDayInfo$$Parcelable> {
        @Override
        public Place$WorkDayInfo$$Parcelable createFromParcel(Parcel input) {
            return new Place$WorkDayInfo$$Parcelable(input);
        }

        @Override
        public Place$WorkDayInfo$$Parcelable[] newArray(int size) {
            return new Place$WorkDayInfo$$Parcelable[size];
        }

    }

}
