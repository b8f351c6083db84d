// Stand-in for the Facebook SDK's Graph request: answers on the main thread from the signed-in account
// (GET me, GET me/friends) and keeps posts (POST me/feed) in memory; a token that is not current gets an error.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubs.login.StandIn;

public class GraphRequest {
    private final AccessToken mToken;
    private final String mPath;
    private final HttpMethod mMethod;
    private final Callback mCallback;
    private Bundle mParameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mToken = accessToken;
        mPath = graphPath;
        mParameters = parameters;
        mMethod = httpMethod;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, r -> callback.onCompleted(r.getJSONObject(), r));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET,
                r -> callback.onCompleted(r.getJSONObject() == null ? null : r.getJSONObject().optJSONArray("data"), r));
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        // Queued with StandIn.later and answered from in-memory state, unlike the SDK, which sends
        // the request over the network off the main thread.
        StandIn.later(this::run);
    }

    void run() {
        mCallback.onCompleted(answer());
    }

    /** The posts made through POST me/feed, newest first. */
    public static List<JSONObject> feed() {
        return StandIn.store("fb.feed", ArrayList::new);
    }

    private GraphResponse answer() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (mToken == null || current == null || !current.getToken().equals(mToken.getToken())) {
            return new GraphResponse(null, "Error validating access token");
        }
        JSONObject me = StandIn.account("facebook");
        try {
            switch (mMethod + " " + mPath) {
                case "GET me":
                    return new GraphResponse(me, null);
                case "GET me/friends":
                    return new GraphResponse(new JSONObject().put("data", new JSONArray())
                            .put("summary", new JSONObject().put("total_count", me.optInt("friends_total"))), null);
                case "POST me/feed":
                    // Ids are the account id, an underscore and the feed size plus one, such as
                    // 7_1 for a first post. The real Graph API assigns its own ids.
                    JSONObject post = new JSONObject().put("id", me.optString("id") + "_" + (feed().size() + 1));
                    for (String key : mParameters.keySet()) {
                        post.put(key, mParameters.get(key));
                    }
                    feed().add(0, post);
                    return new GraphResponse(new JSONObject().put("id", post.optString("id")), null);
                default:
                    return new GraphResponse(null, "Unknown path components: " + mPath);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
