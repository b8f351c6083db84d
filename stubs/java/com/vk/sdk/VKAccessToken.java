// Stand-in for the VK SDK's access token.
package com.vk.sdk;

import org.json.JSONObject;

import stubs.login.StandIn;

public class VKAccessToken {
    public final String accessToken;

    VKAccessToken(JSONObject session) {
        accessToken = session.optString("token");
    }

    static VKAccessToken current() {
        JSONObject s = StandIn.session("vk");
        return s == null ? null : new VKAccessToken(s);
    }
}
