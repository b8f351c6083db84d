// Stand-in for Twitter Kit's session manager: the active session is the stand-in's persisted one.
package com.twitter.sdk.android.core;

import org.json.JSONObject;

import stubs.login.StandIn;

public class SessionManager {
    public TwitterSession getActiveSession() {
        JSONObject s = StandIn.session("twitter");
        return s == null ? null : new TwitterSession(s);
    }

    public void clearActiveSession() {
        StandIn.logout("twitter");
    }
}
