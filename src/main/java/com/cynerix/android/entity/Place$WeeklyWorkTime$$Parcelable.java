/*
 * Carries a single Place.WeeklyWorkTime across a Parcel on its own, using the same per-slot layout
 * that the Schedule wrapper nests inside its two weekly entries. writeToParcel emits a -1 or 1
 * marker for the whole object. Through writeWeeklyWorkTime it then emits one marker per day slot,
 * followed by four ints from writeWorkDayInfo when the slot is set. The Parcel constructor undoes
 * this in the identical order.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$WeeklyWorkTime$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.Place.WeeklyWorkTime> {


    public static final Creator$$10 CREATOR = new Creator$$10();
    private com.cynerix.android.entity.Place.WeeklyWorkTime weeklyWorkTime;

    public Place$WeeklyWorkTime$$Parcelable(Parcel parcel) {
        // A marker of -1 leaves the field null, so getParcel can return null after unparceling.
        weeklyWorkTime = ((parcel.readInt() == -1) ? null : readWeeklyWorkTime(parcel));
    }

    public Place$WeeklyWorkTime$$Parcelable(com.cynerix.android.entity.Place.WeeklyWorkTime weeklyWorkTime) {
        this.weeklyWorkTime = weeklyWorkTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (weeklyWorkTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWeeklyWorkTime(weeklyWorkTime, parcel, flags);
        }
    }

    private Place.WeeklyWorkTime readWeeklyWorkTime(Parcel parcel) {
        com.cynerix.android.entity.Place.WeeklyWorkTime weeklyWorkTime = new com.cynerix.android.entity.Place.WeeklyWorkTime();
        // The slot order here must stay identical to writeWeeklyWorkTime below. A mismatch would
        // not throw; it would silently give each day another day's hours.
        weeklyWorkTime.wednesday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.defaultInfo = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.thursday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.monday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.sunday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.saturday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.friday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        weeklyWorkTime.tuesday = ((parcel.readInt() == -1) ? null : readWorkDayInfo(parcel));
        return weeklyWorkTime;
    }

    private Place.WorkDayInfo readWorkDayInfo(Parcel parcel) {
        com.cynerix.android.entity.Place.WorkDayInfo workDayInfo = new com.cynerix.android.entity.Place.WorkDayInfo();
        // Each WorkDayInfo takes four ints: timeTo, timeFrom, then the two flags.
        workDayInfo.timeTo = parcel.readInt();
        workDayInfo.timeFrom = parcel.readInt();
        // Flags decode by == 1, so only a written 1 gives true.
        workDayInfo.isDayOff = parcel.readInt() == 1;
        workDayInfo.isOpen24Hours = parcel.readInt() == 1;
        return workDayInfo;
    }

    private void writeWeeklyWorkTime(Place.WeeklyWorkTime weeklyWorkTime, Parcel parcel, int flags) {
        // Example: with every slot set this writes 8 × 5 = 40 ints. With every slot null it writes
        // eight -1 markers, so together with the leading 1 from writeToParcel the parcel holds 9
        // ints.
        if (weeklyWorkTime.wednesday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.wednesday, parcel, flags);
        }
        if (weeklyWorkTime.defaultInfo == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.defaultInfo, parcel, flags);
        }
        if (weeklyWorkTime.thursday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.thursday, parcel, flags);
        }
        if (weeklyWorkTime.monday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.monday, parcel, flags);
        }
        if (weeklyWorkTime.sunday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.sunday, parcel, flags);
        }
        if (weeklyWorkTime.saturday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.saturday, parcel, flags);
        }
        if (weeklyWorkTime.friday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.friday, parcel, flags);
        }
        if (weeklyWorkTime.tuesday == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWorkDayInfo(weeklyWorkTime.tuesday, parcel, flags);
        }
    }

    private void writeWorkDayInfo(Place.WorkDayInfo workDayInfo, Parcel parcel, int flags) {
        parcel.writeInt(workDayInfo.timeTo);
        parcel.writeInt(workDayInfo.timeFrom);
        // Booleans become 1 or 0 so that readWorkDayInfo's == 1 test restores them.
        parcel.writeInt(workDayInfo.isDayOff ? 1 : 0);
        parcel.writeInt(workDayInfo.isOpen24Hours ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Place.WeeklyWorkTime getParcel() {
        return weeklyWorkTime;
    }

    /**
     * Android reaches this through CREATOR; createFromParcel runs the Parcel constructor, so it
     * expects the leading marker written by writeToParcel.
     */
    public static final class Creator$$10 implements Parcelable.Creator<Place$WeeklyWorkTime$$Parcelable> {
        @Override
        public Place$WeeklyWorkTime$$Parcelable createFromParcel(Parcel input) {
            return new Place$WeeklyWorkTime$$Parcelable(input);
        }

        @Override
        public Place$WeeklyWorkTime$$Parcelable[] newArray(int size) {
            return new Place$WeeklyWorkTime$$Parcelable[size];
        }

    }

}
