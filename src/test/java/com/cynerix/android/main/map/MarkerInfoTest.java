/*
 * Checks that MarkerInfo equality and hash codes follow the place id, the boolean, the int and the
 * string together, so a HashSet keeps one marker per distinct combination.
 */
package com.cynerix.android.main.map;

import com.cynerix.android.entity.Place;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MarkerInfoTest {

    @Test
    public void equalByPlaceIdIconAndDiscountSoASetDropsRepeats() {
        // Two markers built from separate Place objects with the same id must compare equal, so
        // equality goes by the id rather than by object identity.
        MarkerInfo marker = new MarkerInfo(place("p1"), true, 1, "10");
        MarkerInfo repeat = new MarkerInfo(place("p1"), true, 1, "10");
        assertEquals(marker, repeat);
        assertEquals(marker.hashCode(), repeat.hashCode());
        assertNotEquals(marker, new MarkerInfo(place("p2"), true, 1, "10"));
        assertNotEquals(marker, new MarkerInfo(place("p1"), false, 1, "10"));
        assertNotEquals(marker, new MarkerInfo(place("p1"), true, 2, "10"));
        assertNotEquals(marker, new MarkerInfo(place("p1"), true, 1, "15"));
        // The two-argument constructor gives a marker unequal to the four-argument one, even for
        // the same place and number.
        assertNotEquals(marker, new MarkerInfo(place("p1"), 1));
        // marker and repeat collapse into one entry and the p2 marker adds a second, giving 2.
        assertEquals(2, new HashSet<>(Arrays.asList(marker, repeat, new MarkerInfo(place("p2"), 3))).size());
    }

    private static Place place(String id) {
        // Gson fills only the _id field; Gson.fromJson parses leniently, so the unquoted key and
        // single quotes are accepted.
        return new Gson().fromJson("{_id:'" + id + "'}", Place.class);
    }
}
