/*
 * Exercises AppSettings over the application's default shared preferences. It checks that filter
 * tags and an interrupted check-in survive a save and read and are gone after clearing, that each
 * network's state is kept under its own key and unreadable JSON gives an empty state, and that the
 * last location falls back to a default.
 */
package com.cynerix.android;

import android.preference.PreferenceManager;

import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInPersistentState;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;
import com.cynerix.android.social.SocialNetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * Robolectric gives each test a new application, so preferences start empty, which the first
     * assertion in each test relies on.
     */
    private final AppSettings mSettings = IconnApp.get().settings();

    @Test
    public void filterStateAndInterruptedCheckInRoundTripAndClear() {
        assertTrue(mSettings.getFilterState().isEmpty());
        mSettings.setFilterState(Arrays.asList("tag-1", "tag-2"));
        assertEquals(Arrays.asList("tag-1", "tag-2"), mSettings.getFilterState());
        mSettings.clearFilterState();
        assertTrue(mSettings.getFilterState().isEmpty());

        assertNull(mSettings.loadInterruptedCheckinState());
        CheckInPersistentState state = new CheckInPersistentState("p1", 12, false);
        state.addPostedNetwork(SocialNetworkNames.VK);
        mSettings.saveInterruptedCheckInState(state);
        // Reading through a second AppSettings shows the state is held in storage, not only in
        // mSettings.
        CheckInPersistentState loaded = new AppSettings(IconnApp.get()).loadInterruptedCheckinState();
        assertEquals("p1", loaded.getPlaceId());
        assertEquals(12, loaded.getTableNumber());
        assertEquals(Arrays.asList(SocialNetworkNames.VK), loaded.getPostedNetworks());
        mSettings.clearInterruptedCheckInState();
        assertNull(mSettings.loadInterruptedCheckinState());
    }

    @Test
    public void networkStatesAreKeptPerNetworkAndUnreadableOnesStartEmpty() {
        SocialNetworkState vk = new SocialNetworkState();
        vk.setAuthToken("vk-token");
        vk.setFriendsCount(150);
        mSettings.setSocialNetworkState(SocialNetworkNames.VK, vk);
        assertEquals(150, mSettings.getSocialNetworkState(SocialNetworkNames.VK).getFriendsCount());
        assertTrue(mSettings.getSocialNetworkState(SocialNetworkNames.VK).isAuthorized());
        // FB was never saved, yet a state object comes back with no token rather than null, since
        // isAuthorized is called on it directly.
        assertFalse(mSettings.getSocialNetworkState(SocialNetworkNames.FB).isAuthorized());

        // Writes malformed JSON straight into the key that matches TW's name, bypassing
        // AppSettings. commit is synchronous, so the next read sees it.
        PreferenceManager.getDefaultSharedPreferences(IconnApp.get()).edit().putString(SocialNetworkNames.TW.toString(), "{broken").commit();
        assertFalse(mSettings.getSocialNetworkState(SocialNetworkNames.TW).isAuthorized());
    }

    @Test
    public void lastLocationFallsBackToDefault() {
        // assertSame: with nothing saved, the very Config.LOCATION_DEFAULT object is returned.
        assertSame(Config.LOCATION_DEFAULT, mSettings.getLastDeviceLocation());
        mSettings.setLastDeviceLocation(new LocationCoordinates(59.93, 30.33));
        // A delta of 0 demands the exact double that was stored.
        assertEquals(30.33, mSettings.getLastDeviceLocation().getLon(), 0);
    }
}
