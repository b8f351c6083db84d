// Stand-in for the VK SDK's user model (users.get with photo_max, counters, sex).
package com.vk.sdk.api.model;

import org.json.JSONObject;

/**
 * Reads far fewer fields and counters than the VK SDK's user model.
 */
public class VKApiUserFull {
    public final int id, sex;
    public final String first_name, last_name, photo_max;
    public final Counters counters;

    public VKApiUserFull(JSONObject from) {
        id = from.optInt("id");
        sex = from.optInt("sex");
        first_name = from.optString("first_name");
        last_name = from.optString("last_name");
        photo_max = from.optString("photo_max", null);
        JSONObject c = from.optJSONObject("counters");
        counters = c == null ? null : new Counters(c);
    }

    public static class Counters {
        public final int friends, followers;

        Counters(JSONObject from) {
            friends = from.optInt("friends");
            followers = from.optInt("followers");
        }
    }
}
