/*
 * Flattens a Place.Schedule into a Parcel and back, going down through its two WeeklyWorkTime
 * values and each of their eight WorkDayInfo slots. Every nullable object is preceded by an int
 * marker: -1 for null and 1 for present. The read methods consume ints in exactly the order the
 * write methods emit them, so each read/write pair must change together. The Parcel constructor,
 * reached through CREATOR, rebuilds a fresh object graph, while the other constructor simply holds
 * a caller's Schedule for writing.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$Schedule$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.Place.Schedule> {


    public static final Creator$$9 CREATOR = new Creator$$9();
    private com.cynerix.android.entity.Place.Schedule schedule;

    public Place$Schedule$$Parcelable(Parcel parcel) {
        // The outer marker lets a null Schedule round-trip as null; a parcel holding only a null
        // Schedule is the single int -1.
        schedule = ((parcel.readInt() == -1) ? null : readSchedule(parcel));
    }

    public Place$Schedule$$Parcelable(com.cynerix.android.entity.Place.Schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (schedule == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeSchedule(schedule, parcel, flags);
        }
    }

    private Place.Schedule readSchedule(Parcel parcel) {
        com.cynerix.android.entity.Place.Schedule schedule = new com.cynerix.android.entity.Place.Schedule();
        
        // lunchTime is read before workTime because writeSchedule writes them in that order;
        // swapping either side would give each field the other's data.
        schedule.lunchTime = ((parcel.readInt() == -1) ? null : readWeeklyWorkTime(parcel));
        schedule.workTime = ((parcel.readInt() == -1) ? null : readWeeklyWorkTime(parcel));
        return schedule;
    }

    private Place.WeeklyWorkTime readWeeklyWorkTime(Parcel parcel) {
        com.cynerix.android.entity.Place.WeeklyWorkTime weeklyWorkTime = new com.cynerix.android.entity.Place.WeeklyWorkTime();
        
        // The eight slots follow a fixed non-calendar order (wednesday, defaultInfo, thursday,
        // monday, sunday, saturday, friday, tuesday) that mirrors writeWeeklyWorkTime. Each
        // present slot costs 5 ints (a marker plus 4 values) and each null slot costs 1 int.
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
        
        // timeTo is stored ahead of timeFrom; this order only has to agree with writeWorkDayInfo.
        workDayInfo.timeTo = parcel.readInt();
        workDayInfo.timeFrom = parcel.readInt();
        // Only 1 decodes as true, so any other stored value reads back as false.
        workDayInfo.isDayOff = parcel.readInt() == 1;
        workDayInfo.isOpen24Hours = parcel.readInt() == 1;
        return workDayInfo;
    }

    private void writeSchedule(Place.Schedule schedule, Parcel parcel, int flags) {
        // Example: a Schedule with lunchTime null and a workTime whose only set slot is monday
        // writes -1, then 1, then -1,-1,-1,1,timeTo,timeFrom,dayOff,open24,-1,-1,-1,-1. That is 14
        // ints from this method, after the leading 1 from writeToParcel.
        if (schedule.lunchTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWeeklyWorkTime(schedule.lunchTime, parcel, flags);
        }
        if (schedule.workTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeWeeklyWorkTime(schedule.workTime, parcel, flags);
        }
    }

    private void writeWeeklyWorkTime(Place.WeeklyWorkTime weeklyWorkTime, Parcel parcel, int flags) {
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
        // Booleans travel as the ints 1 or 0, matching the == 1 test in readWorkDayInfo.
        parcel.writeInt(workDayInfo.isDayOff ? 1 : 0);
        parcel.writeInt(workDayInfo.isOpen24Hours ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Place.Schedule getParcel() {
        return schedule;
    }

    /**
     * Android finds this through the static CREATOR field; newArray returns an array of nulls for
     * the platform to fill.
     */
    public static final class Creator$$9 implements Parcelable.Creator<Place$Schedule$$Parcelable> {
        @Override
        public Place$Schedule$$Parcelable createFromParcel(Parcel input) {
            return new Place$Schedule$$Parcelable(input);
        }

        @Override
        public Place$Schedule$$Parcelable[] newArray(int size) {
            return new Place$Schedule$$Parcelable[size];
        }

    }

}
