// Stand-in for Twitter Kit's user session.
package com.twitter.sdk.android.core;

import org.json.JSONObject;

public class TwitterSession {
    private final AuthToken mAuthToken;
    private final long mUserId;

    public TwitterSession(JSONObject session) {
        mAuthToken = new AuthToken(session.optString("token"));
        mUserId = session.optLong("user");
    }

    public AuthToken getAuthToken() {
        return mAuthToken;
    }

    public long getUserId() {
        return mUserId;
    }

    public static class AuthToken {
        /**
         * Holds no secret, unlike Twitter Kit's token, which carries one.
         */
        public final String token;

        AuthToken(String token) {
            this.token = token;
        }
    }
}
