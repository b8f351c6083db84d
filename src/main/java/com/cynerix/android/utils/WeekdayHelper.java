package com.cynerix.android.utils;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;

public class WeekdayHelper {

    /**
     * Indexes 0..6 into the weekdays_full array; anything else throws IllegalArgumentException
     * before resources are read.
     */
    public static String getWeekdayNameFull(int weedkayNumber) {
        if (weedkayNumber < 0 || weedkayNumber > 6) {
            throw new IllegalArgumentException("Wrong weekday index " + weedkayNumber);
        }

        return IconnApp.get().getResources().getStringArray(R.array.weekdays_full)[weedkayNumber];
    }

    public static String getWeekdayNameShort(int weedkayNumber) {
        // Same 0..6 range check, applied to the weekdays_short array.
        if (weedkayNumber < 0 || weedkayNumber > 6) {
            throw new IllegalArgumentException("Wrong weekday index " + weedkayNumber);
        }

        return IconnApp.get().getResources().getStringArray(R.array.weekdays_short)[weedkayNumber];
    }


}
