// Stand-in for Twitter Kit's media service: keeps the uploaded file in memory and answers its media id.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.models.Media;

import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;
import stubs.login.StandIn;

public class MediaService {
    private final TwitterApiClient mClient;

    public MediaService(TwitterApiClient client) {
        mClient = client;
    }

    /** The uploaded files; a file's media id is its position plus one. */
    public static List<TypedFile> uploads() {
        return StandIn.store("tw.media", ArrayList::new);
    }

    public void upload(TypedFile media, TypedFile data, TypedFile additionalOwners, Callback<Media> cb) {
        mClient.answer(cb, () -> {
            uploads().add(media);
            return new Media(uploads().size());
        });
    }
}
