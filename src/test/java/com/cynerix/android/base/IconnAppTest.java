/*
 * Checks how IconnApp picks social controllers from their states. A controller counts as used and
 * adds its friends only when its state is both used and authorized, and the main controller must
 * also hold a token.
 */
package com.cynerix.android.base;

import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IconnAppTest {

    @Test
    public void mainAndUsedControllersAndFriendsComeFromAuthorizedStates() {
        IconnApp app = IconnApp.get();
        assertSame(app.getVKController(), app.getSocialControllerByName(SocialNetworkNames.VK));
        // With no tokens yet, nothing is main or used and the friend total is 0.
        assertNull(app.getMainSocialController());
        assertEquals(Collections.emptyList(), app.usedControllers());
        assertEquals(0, app.totalSocialFriendsCount());

        BaseSocialController vk = app.getVKController();
        BaseSocialController fb = app.getFBController();
        BaseSocialController tw = app.getTWController();
        for (BaseSocialController controller : Arrays.asList(vk, fb, tw)) {
            controller.getState().setIsUsed(true);
        }
        vk.getState().setFriendsCount(150);
        fb.getState().setFriendsCount(250);
        tw.getState().setFriendsCount(45);
        vk.getState().setIsMainNetwork(true);
        vk.getState().setAuthToken("vk");
        // FB is marked used but gets no token here, so it is left out below.
        tw.getState().setAuthToken("tw");

        assertSame(vk, app.getMainSocialController());
        assertEquals(Arrays.asList(vk, tw), app.usedControllers());
        // 150 from VK plus 45 from TW gives 195; FB's 250 is not counted without a token.
        assertEquals(195, app.totalSocialFriendsCount());

        fb.getState().setAuthToken("fb");
        fb.getState().setIsMainNetwork(true);
        // VK and FB are now both main and authorized, and this check expects FB to be the one
        // returned.
        assertSame(fb, app.getMainSocialController());
        // With FB authorized, all three count: 150 + 250 + 45 = 445.
        assertEquals(445, app.totalSocialFriendsCount());
    }
}
