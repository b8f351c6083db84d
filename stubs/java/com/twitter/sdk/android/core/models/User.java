// Stand-in for Twitter Kit's user model.
package com.twitter.sdk.android.core.models;

import org.json.JSONObject;

public class User {
    public final String name, profileImageUrl;
    public final int followersCount;

    public User(JSONObject from) {
        name = from.optString("name");
        profileImageUrl = from.optString("profile_image_url", null);
        followersCount = from.optInt("followers_count");
    }
}
