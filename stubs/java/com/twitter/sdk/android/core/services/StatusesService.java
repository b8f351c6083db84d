// Stand-in for Twitter Kit's statuses service: update keeps the tweet in memory.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

import stubs.login.StandIn;

public class StatusesService {
    private final TwitterApiClient mClient;

    public StatusesService(TwitterApiClient client) {
        mClient = client;
    }

    /** The tweets posted, oldest first. */
    public static List<Tweet> tweets() {
        return StandIn.store("tw.tweets", ArrayList::new);
    }

    /**
     * Only the text and media ids are kept, and reply, sensitivity, place and coordinate arguments
     * are ignored; ids count up from one.
     */
    public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude, Double longitude,
                       String placeId, Boolean displayCoordinates, Boolean trimUser, String mediaIds, Callback<Tweet> cb) {
        mClient.answer(cb, () -> {
            Tweet tweet = new Tweet(tweets().size() + 1, status, mediaIds);
            tweets().add(tweet);
            return tweet;
        });
    }
}
