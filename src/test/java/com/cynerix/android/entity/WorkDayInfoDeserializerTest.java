/*
 * Checks the work-day deserializer on lenient JSON with unquoted keys and single-quoted strings,
 * calling it directly with no context.
 */
package com.cynerix.android.entity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkDayInfoDeserializerTest {

    @Test
    public void readsPresentKeysRoundsTimesAndLeavesTheRestAtDefaults() {
        // Absent keys keep their defaults, false and 0.
        Place.WorkDayInfo dayOff = read("{day_off:true}");
        assertTrue(dayOff.isDayOff());
        assertFalse(dayOff.isOpen24Hours());
        assertEquals(0, dayOff.getTimeTo());

        // Times accept numbers and numeric strings: 9.5 is rounded up to 10, and "21" is read as
        // 21.
        Place.WorkDayInfo open = read("{day_24:true,from:9.5,to:'21'}");
        assertTrue(open.isOpen24Hours());
        assertFalse(open.isDayOff());
        assertEquals(10, open.getTimeFrom());
        assertEquals(21, open.getTimeTo());

        // A non-numeric string and a JSON null both leave the time at 0.
        Place.WorkDayInfo odd = read("{from:'noon',to:null}");
        assertEquals(0, odd.getTimeFrom());
        assertEquals(0, odd.getTimeTo());
    }

    private static Place.WorkDayInfo read(String json) {
        return new Place.WorkDayInfo.Deserializer().deserialize(new JsonParser().parse(json), Place.WorkDayInfo.class, null);
    }
}
