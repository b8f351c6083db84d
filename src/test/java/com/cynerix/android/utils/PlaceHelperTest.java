/*
 * Checks PlaceHelper, built from a Place parsed by Gson. It covers which offer option applies for
 * a given friend count, which option is the biggest discount, and how a distance is formatted per
 * locale. It also checks which features a place has once FeaturesRepository knows the server's
 * feature names. Every helper() place also has an older offer whose only option is 99; that option
 * must never win, because only the active offer counts.
 */
package com.cynerix.android.utils;

import com.cynerix.android.TestHost;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.model.FeaturesRepository.FeatureType;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaceHelperTest {

    @Test
    public void optionFollowsFriendThresholdsAndGiftComesFirst() {
        // Each option applies from its count of friends: 0 to 2 friends get 5, 3 and 4 get 10, and
        // 5 or more get 15.
        PlaceHelper steps = helper("{value:'5',count:0},{value:'10',count:3},{value:'15',count:5}");
        assertEquals("5", steps.getActualOption(0).getValue());
        assertEquals("10", steps.getActualOption(4).getValue());
        assertEquals("15", steps.getActualOption(50).getValue());
        // Below the lowest threshold no option applies: 1 friend against a threshold of 2 gives
        // null.
        assertNull(helper("{value:'5',count:2},{value:'10',count:5}").getActualOption(1));
        // A gift, type 1, wins even though its threshold of 10 is above the friend count of 0.
        assertEquals("Пышка", helper("{value:'Пышка',type:1,count:10},{value:'20',count:0}").getActualOption(0).getValue());
        // A place with no offers gives null, not an exception.
        assertNull(new Gson().fromJson("{_id:'x'}", Place.class).getHelper().getActualOption(10));
    }

    @Test
    public void maxDiscountIsTheLargestValueUnlessAGiftComesFirst() {
        // Values compare as numbers, since compared as strings "5" would be the largest.
        assertEquals("20", helper("{value:'5',count:0},{value:'20',count:9},{value:'10',count:3}").getMaxDiscountOption().getValue());
        assertEquals("Пышка", helper("{value:'Пышка',type:1},{value:'20'}").getMaxDiscountOption().getValue());
        assertNull(helper("").getMaxDiscountOption());
    }

    @Test
    public void distanceIsInMetresBelowOneKilometreThenInKilometres() {
        PlaceHelper helper = helper("");
        assertEquals("", helper.getFormattedDistanceTo(null));
        // 0.0045 degrees of latitude is about 0.0045 × 111.2 km ≈ 500 m, and 0.02 degrees is about
        // 2.2 km. The patterns allow for rounding and for either decimal separator.
        assertTrue(helper.getFormattedDistanceTo(new LocationCoordinates(55.7545, 37.6)).matches("5\\d\\d +m"));
        assertTrue(helper.getFormattedDistanceTo(new LocationCoordinates(55.77, 37.6)).matches("2[.,]2 +km"));
        // Units come from resources, so switching the qualifiers to Russian changes m and km to м
        // and км.
        RuntimeEnvironment.setQualifiers("ru");
        assertTrue(helper.getFormattedDistanceTo(new LocationCoordinates(55.7545, 37.6)).matches("5\\d\\d +м"));
        assertTrue(helper.getFormattedDistanceTo(new LocationCoordinates(55.77, 37.6)).matches("2[.,]2 +км"));
    }

    @Test
    public void featuresAreMatchedByTheServersFeatureNames() throws Exception {
        TestHost.api();
        FeaturesRepository.update();
        // update() finishes later, and ids resolve only after that, so the test waits until a
        // known id maps to its type.
        TestHost.waitUntil(() -> FeaturesRepository.getFeatureTypeById("f-nocheckin") == FeatureType.NoCheckIn);
        // An id the repository does not know, f-unknown, is skipped without error.
        Place place = new Gson().fromJson("{_id:'x',features:['f-recalls','f-unknown']}", Place.class);
        assertTrue(place.getHelper().hasFeature(FeatureType.Recalls));
        assertFalse(place.getHelper().hasFeature(FeatureType.NoCheckIn));
        assertFalse(new Gson().fromJson("{_id:'y'}", Place.class).getHelper().hasFeature(FeatureType.Recalls));
    }

    /** A place at 55.75, 37.6 whose active offer has these options (discounts unless type says otherwise). */
    private static PlaceHelper helper(String options) {
        return new Gson().fromJson("{_id:'x',location:{lat:55.75,lon:37.6},activeSpecialOffer:'so',specialOffers:["
                + "{_id:'old',options:[{value:'99'}]},{_id:'so',options:[" + options + "]}]}", Place.class).getHelper();
    }
}
