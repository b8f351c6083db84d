// Stand-in for Twitter Kit's account service: verifyCredentials answers the signed-in account.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.models.User;

import stubs.login.StandIn;

public class AccountService {
    private final TwitterApiClient mClient;

    public AccountService(TwitterApiClient client) {
        mClient = client;
    }

    /**
     * Ignores both flags; Twitter Kit sends them to the server.
     */
    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> cb) {
        mClient.answer(cb, () -> new User(StandIn.account("twitter")));
    }
}
