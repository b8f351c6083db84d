// Stand-in for the Facebook SDK's access token; the current one is the stand-in's persisted session.
package com.facebook;

import org.json.JSONObject;

import java.util.Set;

import stubs.login.StandIn;

public class AccessToken {
    private final JSONObject mSession;

    AccessToken(JSONObject session) {
        mSession = session;
    }

    public String getToken() {
        return mSession.optString("token");
    }

    public Set<String> getPermissions() {
        return StandIn.perms(mSession);
    }

    public static AccessToken getCurrentAccessToken() {
        JSONObject s = StandIn.session("facebook");
        return s == null ? null : new AccessToken(s);
    }

    /** Signs the account in with the permissions asked, or out, and tells the trackers. */
    public static AccessToken change(boolean signIn) {
        AccessToken old = getCurrentAccessToken(), token = null;
        if (signIn) {
            token = new AccessToken(StandIn.signIn("facebook"));
        } else {
            StandIn.logout("facebook");
        }
        for (AccessTokenTracker t : AccessTokenTracker.trackers()) {
            t.onCurrentAccessTokenChanged(old, token);
        }
        return token;
    }
}
