/*
 * Runs the map on the main screen from the fix MainScreenHost sets. The test reads the map view's
 * children as marker images and names each one by its bitmap description. It checks the request's
 * map center and the set of marker icons. It then checks the info panel for a discount place and a
 * gift place, the check-in and place screens, a new request after restarting past 2 s, back hiding
 * the panel, and a group marker opening its list. icon and marker are shared by these steps.
 */
package com.cynerix.android.main.map;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.checkin.CheckInActivity;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.main.MainScreenHost;
import com.cynerix.android.place.SinglePlaceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.cynerix.android.place.SignedIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Test
    public void markersCardPlaceScreenCheckInAndGroupList() throws Exception {
        TestState.reset();
        ActivityController<MainActivity> controller = MainScreenHost.start();
        MainActivity main = controller.get();
        ViewGroup map = (ViewGroup) main.findViewById(R.id.map);
        // Nine markers, one per place in view.
        TestHost.waitUntil(() -> map.getChildCount() == 9);

        // The camera went to the fix and asked for the places in view (p1-p9 at 150 friends).
        String body = null;
        for (String request : TestHost.api().getRequests()) {
            // Keeps the last request carrying mapCoordinates; its JSON body starts at the first
            // '{'.
            body = request.contains("mapCoordinates") ? request.substring(request.indexOf('{')) : body;
        }
        JsonObject center = new JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("mapCoordinates").getAsJsonObject("center");
        // Latitude is compared within 1e-3 and longitude within 1e-6.
        assertEquals(MainScreenHost.LAT, center.get("lat").getAsDouble(), 1e-3);
        assertEquals(MainScreenHost.LON, center.get("lon").getAsDouble(), 1e-6);
        List<String> icons = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            icons.add(icon(map.getChildAt(i)));
        }
        // Sorted, because the markers' child order is not fixed.
        Collections.sort(icons);
        assertEquals(Arrays.asList("%pin_discount_marker_blue", "%pin_discount_marker_blue", "%pin_discount_marker_yellow",
                "%pin_pizza_green", "%pin_tea_green", "pin_beer_red", "pin_mall_violet", "pin_mall_violet",
                "pin_mall_violet"), icons);

        View panel = main.findViewById(R.id.placeContainer);
        // The pizza place has a 10% discount and no check-in button.
        click(marker(map, "%pin_pizza_green"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Пиццерия Наполи", text(panel, R.id.name));
        assertEquals("Restaurant", text(panel, R.id.description));
        assertEquals("10%", text(panel, R.id.placeDiscount));
        assertEquals(View.GONE, panel.findViewById(R.id.btnCheckin).getVisibility());

        // The bar shows a gift instead of a discount, and it offers check-in.
        click(marker(map, "pin_beer_red"));
        assertEquals("Бар Маяк", text(panel, R.id.name));
        assertEquals("ул. Моховая, 7", text(panel, R.id.address));
        assertTrue(text(panel, R.id.distance).endsWith("m"));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.giftImage).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.placeDiscount).getVisibility());
        click(panel.findViewById(R.id.btnCheckin));
        assertEquals(CheckInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(panel.findViewById(R.id.placeView));
        Intent placeIntent = shadowOf(main).getNextStartedActivity();
        // The place screen, built from the intent the panel started, shows the bar's name as its
        // title.
        SinglePlaceActivity place = Robolectric.buildActivity(SinglePlaceActivity.class, placeIntent).setup().get();
        assertEquals("Бар Маяк", ((CollapsingToolbarLayout) place.findViewById(R.id.collapsingToolbar)).getTitle());
        // Back from the place screen as the host goes: main stopped, then restarted; the map asks again after 2 s.
        controller.pause().stop();
        // 2100 ms is past the 2 s the map waits before asking again.
        Thread.sleep(2100);
        controller.restart().resume();
        TestHost.waitUntil(() -> map.getChildCount() == 9);

        // With the panel open, back hides it and does not finish the activity.
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());

        // A violet mall marker opens the group list; it fills with three places, and the last
        // request names group-mall.
        click(marker(map, "pin_mall_violet"));
        ListView group = (ListView) ((View) map.getParent()).findViewById(android.R.id.list);
        TestHost.waitUntil(() -> group.getCount() == 3);
        assertTrue(TestHost.api().getRequests().get(TestHost.api().getRequests().size() - 1).contains("group-mall"));
        controller.pause().stop().destroy();
    }

    /** The marker's icon: a drawable's name, after "%" when drawn with its discount text. */
    private static String icon(View marker) {
        // The description ends in the drawable's path. "background" in it marks a bitmap drawn
        // with discount text, e.g. a path ending "/pin_tea_green" with that marker gives
        // "%pin_tea_green".
        String description = shadowOf(((BitmapDrawable) ((ImageView) marker).getDrawable()).getBitmap()).getDescription();
        return (description.contains("background") ? "%" : "") + description.substring(description.lastIndexOf('/') + 1);
    }

    /**
     * The first marker whose icon name matches; it fails the test with AssertionError when none
     * does.
     */
    private static View marker(ViewGroup map, String icon) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (icon(map.getChildAt(i)).equals(icon)) {
                return map.getChildAt(i);
            }
        }
        throw new AssertionError("no marker " + icon);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
