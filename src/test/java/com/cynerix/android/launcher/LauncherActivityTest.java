/*
 * Checks where the launcher sends the user. On a first launch it shows a five-page tutorial whose
 * close button opens registration and records the tutorial as shown, and later launches skip the
 * tutorial. With a main Vk network token and a JWT saved, it goes straight to the main screen.
 */
package com.cynerix.android.launcher;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynerix.android.AppSettings;
import com.cynerix.android.R;
import com.cynerix.android.TestHost;
import com.cynerix.android.TestState;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.registration.RegistrationActivity;
import com.cynerix.android.social.SocialNetworkState;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void tutorialOnFirstLaunchThenRegistration() throws Exception {
        TestState.reset();
        TestHost.api();
        AppSettings settings = IconnApp.get().settings();
        ActivityController<LauncherActivity> first = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = first.get();
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((CirclePageIndicator) launcher.findViewById(R.id.indicator)).getVisibility());

        // Closing the tutorial starts registration and finishes the launcher.
        pager.findViewById(R.id.btnClose).performClick();
        TestHost.waitUntil(() -> true);
        assertEquals(RegistrationActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        first.pause().stop().destroy();
        // Checked after destroy; the flag stays in settings for the next launch below.
        assertTrue(settings.isTutorialShown());

        assertEquals(RegistrationActivity.class.getName(), launchAndGetNext());
    }

    @Test
    public void registeredUserGoesToMainScreen() throws Exception {
        TestHost.api();
        AppSettings settings = IconnApp.get().settings();
        // A Vk state with a token, marked as the main network, together with a JWT counts as a
        // registered user.
        SocialNetworkState vk = new SocialNetworkState();
        vk.setAuthToken("token");
        vk.setIsMainNetwork(true);
        settings.setSocialNetworkState(SocialNetworkNames.VK, vk);
        settings.setJWT("jwt");
        assertEquals(MainActivity.class.getName(), launchAndGetNext());
    }

    /**
     * Builds a launcher, requires that it finishes at once without inflating the tutorial pager,
     * and returns the class name of the activity it started.
     */
    private String launchAndGetNext() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        assertNull(launcher.findViewById(R.id.pager));
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }
}
