/*
 * Returns localized weekday names, full or short, for an index from 0 to 6 by reading the app's
 * string-array resources. Any index outside that range throws IllegalArgumentException before the
 * resources are read.
 */
package com.cynerix.android.utils;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;

public class WeekdayHelper {

    public static String getWeekdayNameFull(int weekdayNumber) {
        if (weekdayNumber < 0 || weekdayNumber > 6) {
            throw new IllegalArgumentException("Wrong weekday index " + weekdayNumber);
        }

        return IconnApp.get().getResources().getStringArray(R.array.weekdays_full)[weekdayNumber];
    }

    public static String getWeekdayNameShort(int weekdayNumber) {
        if (weekdayNumber < 0 || weekdayNumber > 6) {
            throw new IllegalArgumentException("Wrong weekday index " + weekdayNumber);
        }

        return IconnApp.get().getResources().getStringArray(R.array.weekdays_short)[weekdayNumber];
    }


}
