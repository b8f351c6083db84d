// Stand-in for Twitter Kit's tweet model.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final long id;
    public final String text, mediaIds;

    public Tweet(long id, String text, String mediaIds) {
        this.id = id;
        this.text = text;
        this.mediaIds = mediaIds;
    }
}
