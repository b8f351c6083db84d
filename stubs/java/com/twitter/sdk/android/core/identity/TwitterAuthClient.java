// Stand-in for Twitter Kit's login client: login through the stand-in login screen; OK signs in, cancel fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import stubs.login.StandIn;

public class TwitterAuthClient {
    /** Clashes with none of the app's request codes (1001, 10002, 10003). */
    private static final int REQUEST_CODE = 20003;
    private Callback<TwitterSession> mCallback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        mCallback = callback;
        StandIn.login(activity, "twitter", REQUEST_CODE, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mCallback.success(new Result<>(new TwitterSession(StandIn.signIn("twitter"))));
        } else {
            mCallback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}
