// Stand-in for Twitter Kit's API client: its services answer on the main thread while its session is the active one.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.function.Supplier;

import stubs.login.StandIn;

public class TwitterApiClient {
    private final TwitterSession mSession;

    public TwitterApiClient(TwitterSession session) {
        mSession = session;
    }

    public AccountService getAccountService() {
        return new AccountService(this);
    }

    public MediaService getMediaService() {
        return new MediaService(this);
    }

    public StatusesService getStatusesService() {
        return new StatusesService(this);
    }

    public <T> void answer(Callback<T> callback, Supplier<T> data) {
        StandIn.later(() -> {
            TwitterSession active = Twitter.getSessionManager().getActiveSession();
            // Fails unless this client's session is the active one, whereas real Twitter Kit
            // serves any session the server still accepts.
            if (mSession == null || active == null || !active.getAuthToken().token.equals(mSession.getAuthToken().token)) {
                callback.failure(new TwitterException("Invalid or expired token"));
            } else {
                callback.success(new Result<>(data.get()));
            }
        });
    }
}
