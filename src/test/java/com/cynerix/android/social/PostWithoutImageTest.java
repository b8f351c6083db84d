package com.cynerix.android.social;

import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.entity.LocationCoordinates;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.login.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostWithoutImageTest {

    @Test
    public void vkAndTwitterPostTheTextAlone() throws Exception {
        StandIn.signIn("vk");
        StandIn.signIn("twitter");
        CheckInData data = new CheckInData();
        data.setCheckInMsg("Обедаем в Околице");
        data.setPlaceLocation(new LocationCoordinates(55.75, 37.61));
        final List<String> results = new ArrayList<>();
        PostResultListener listener = new PostResultListener() {
            @Override
            public void onSuccess(BaseSocialController.SocialNetworkNames networkName) {
                results.add(networkName + " posted");
            }

            @Override
            public void onError(BaseSocialController.SocialNetworkNames networkName, String errMsg) {
                results.add(networkName + " " + errMsg);
            }
        };
        // No activity is passed. With both accounts signed in, posting must not need one to show a
        // login screen.
        IconnApp.get().getVKController().makePost(null, data, listener);
        IconnApp.get().getTWController().makePost(null, data, listener);
        TestHost.waitUntil(() -> results.size() == 2);
        // The expected order assumes the two posts complete in the order they were made.
        assertEquals(Arrays.asList("VK posted", "TW posted"), results);

        Map<String, List<JSONObject>> walls = StandIn.store("vk.walls", HashMap::new);
        // Walls are keyed by the VK account's id. Index 0 is taken as the post just made, the only
        // one on that wall.
        JSONObject post = walls.get(StandIn.account("vk").optString("id")).get(0);
        JSONArray attachments = post.getJSONArray("attachments");
        assertEquals("Обедаем в Околице #iConnApp", post.getString("text"));
        // Count and URL are joined so one assertion checks that the install-page link is the only
        // attachment.
        assertEquals("1 http://vkinstall.landing.example", attachments.length() + " "
                + attachments.getJSONObject(0).getJSONObject("link").getString("url"));
        Tweet tweet = StatusesService.tweets().get(0);
        // The text gets the hashtag and short link appended. mediaIds printing as null shows that
        // nothing was attached.
        assertEquals("Обедаем в Околице #iConnApp bit.ly/icnntw null", tweet.text + " " + tweet.mediaIds);
        assertTrue(MediaService.uploads().isEmpty());
    }
}
