/*
 * Launches the main screen as a VK-registered user and drives the side drawer. It checks the
 * account header (photo, name, city) and that the profile, news and about items each start their
 * screen and close the drawer. Logout must end the VK session, clear social state and settings,
 * finish main, and lead through the launcher to registration. open and choose share the drawer
 * steps; MainScreenHost.frames advances the clock and draws so the drawer's slide completes before
 * each drawer check.
 */
package com.cynerix.android.main;

import com.cynerix.android.TestState;
import org.junit.Before;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.android.AboutActivity;
import com.cynerix.android.AppSettings;
import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.launcher.LauncherActivity;
import com.cynerix.android.news.groups.NewsGroupsActivity;
import com.cynerix.android.profile.ProfileActivity;
import com.cynerix.android.registration.RegistrationActivity;
import com.cynerix.android.social.BaseSocialController;
import com.vk.sdk.VKSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import stubs.login.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void drawerShowsTheAccountOpensScreensAndLogsOut() throws Exception {
        // The controller is created outside the try block so finally can tear the activity down
        // even when an assertion fails.
        ActivityController<MainActivity> controller = MainScreenHost.start();
        Intent launcher;
        try {
            MainActivity main = controller.get();
            StandIn.signIn("vk"); // the VK app holds a session, which logout has to end
            AppSettings settings = IconnApp.get().settings();
            // A non-empty filter, so the isEmpty check after logout shows that logout cleared it.
            settings.setFilterState(Collections.singletonList("tag-cafe"));

            open(main);
            final ImageView avatar = (ImageView) main.findViewById(R.id.avatar);
            // Picasso hands finished images over in timed batches: let the clock run while waiting.
            TestHost.waitUntil(() -> {
                // Each poll advances the main looper clock by 100 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return avatar.getDrawable() != null;
            });
            // The name comes from the first and last names MainScreenHost stored from the VK
            // account; the city is the one it set.
            assertEquals("Иван Петров", ((TextView) main.findViewById(R.id.fullName)).getText().toString());
            assertEquals("Москва", ((TextView) main.findViewById(R.id.location)).getText().toString());

            assertEquals(ProfileActivity.class.getName(), choose(main, R.id.menu_profile, "Профиль").getComponent().getClassName());
            assertEquals(NewsGroupsActivity.class.getName(), choose(main, R.id.menu_newsfeed, "Новости").getComponent().getClassName());
            assertEquals(AboutActivity.class.getName(), choose(main, R.id.menu_about, "О приложении").getComponent().getClassName());
            // The VK session is still alive after the other screens were opened, so its end below
            // is caused by logout.
            assertTrue(VKSdk.isLoggedIn());

            // The launcher intent is kept, because it is checked after the main activity is
            // destroyed.
            launcher = choose(main, R.id.menu_logout, "Выйти");
            assertTrue(main.isFinishing());
            assertFalse(VKSdk.isLoggedIn());
            for (BaseSocialController network : IconnApp.get().socialControllers()) {
                // No network may remain authorized or marked as the main network.
                assertFalse(network.isAuthorized() || network.getState().isMainNetwork());
            }
            // The city is reset to an empty string, not left as "Москва".
            assertEquals("", settings.getUserCity());
            assertTrue(settings.getFilterState().isEmpty());
            assertTrue(settings.wasLoggedOut());
        } finally {
            controller.pause().stop().destroy();
        }

        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        // A launcher built from the intent logout started goes on to registration, since the user
        // is now logged out.
        LauncherActivity next = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The home action toggles the drawer; frames lets it slide fully open before isDrawerOpen is
     * checked.
     */
    private static void open(MainActivity main) {
        shadowOf(main).clickMenuItem(android.R.id.home);
        MainScreenHost.frames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    /** Opens the drawer, taps the item and returns the screen it starts; the drawer closes. */
    private static Intent choose(MainActivity main, int item, String name) {
        open(main);
        // The item's label is checked before the tap, so a reordered or relabelled menu fails here
        // rather than opening the wrong screen.
        assertEquals(name, ((TextView) main.findViewById(item).findViewById(R.id.name)).getText().toString());
        main.findViewById(item).performClick();
        MainScreenHost.frames(main);
        // isDrawerVisible is false only once the drawer is fully closed, which is stricter than
        // isDrawerOpen.
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerVisible(GravityCompat.START));
        return shadowOf(main).getNextStartedActivity();
    }
}
