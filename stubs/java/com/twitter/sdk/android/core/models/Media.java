// Stand-in for Twitter Kit's uploaded media model.
package com.twitter.sdk.android.core.models;

public class Media {
    public final String mediaIdString;

    public Media(long mediaId) {
        mediaIdString = String.valueOf(mediaId);
    }
}
