// Stand-in for Twitter Kit's Twitter: the session manager, logout and API clients.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager SESSION_MANAGER = new SessionManager();

    /**
     * The key and secret are ignored; real Twitter Kit signs its requests with them.
     */
    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }

    public static TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }
}
