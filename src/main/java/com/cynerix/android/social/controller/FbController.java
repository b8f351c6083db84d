/*
 * Connects the app's social layer to Facebook through the Facebook Android SDK. It logs in with
 * read permissions, loads profile fields and the friend total into the shared state from the base
 * class, and posts check-ins to the user's feed. Login results come back through mCallbackManager,
 * which getCallbackManager exposes so the hosting activity can pass its activity results to it.
 * The LoginManager holds one callback per manager here: authorize installs the login callback, and
 * makePost may swap in a PublishPermissionsCallback that carries the pending post. All Graph
 * requests run asynchronously and answer through SocialListener or PostResultListener.
 */
package com.cynerix.android.social.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cynerix.android.R;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.PostResultListener;
import com.cynerix.android.social.SocialListener;
import com.cynerix.android.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FbController extends BaseSocialController {
    
    private static final String TAG = Log.tag(FbController.class);
    
    /**
     * Read permissions asked for by authorize; the double-brace form builds an anonymous ArrayList
     * subclass filled once at class load.
     */
    private static ArrayList<String> READ_PERMISSIONS = new ArrayList<String>() {{
        add("public_profile");
        add("user_friends");
    }};
    
    /**
     * The single permission makePost looks for in the current token's granted set, wrapped in a
     * one-item list when it has to be requested.
     */
    private static String PUBLISH_PERMISSIONS = "publish_actions";
    
    private CallbackManager mCallbackManager;
    
    public FbController() {
        super();
        mCallbackManager = CallbackManager.Factory.create();
        // Instance field initializers run before the constructor body, so mAuthResultCallback is
        // already built when it is registered here.
        LoginManager.getInstance().registerCallback(mCallbackManager, mAuthResultCallback);
    }
    
    /**
     * Login callback; each outcome is sent to mAuthResultListener, the listener saved by the most
     * recent authorize call.
     */
    private FacebookCallback<LoginResult> mAuthResultCallback = new FacebookCallback<LoginResult>() {
        
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Only the token string is kept at login; name, photo and friend count are filled in
            // later by updateUserInfo.
            getState().setAuthToken(loginResult.getAccessToken().getToken());
            reportSuccess(mAuthResultListener);
        }
        
        @Override
        public void onCancel() {
            reportError(mAuthResultListener, "FB auth cancelled");
        }
        
        @Override
        public void onError(FacebookException error) {
            // The cause's message is used only when both the error and its cause exist; an error
            // with its own message but no cause still yields "Unknown Error".
            reportError(mAuthResultListener, error != null && error.getCause() != null ?
                    error.getCause().getMessage() : "Unknown Error");
        }
    };
    
    @Override
    public void authorize(Activity currentActivity, @NonNull SocialListener listener) {
        // The listener is stored after login starts. The result arrives later through the
        // CallbackManager, so it is set before any callback reads it. A publish permission
        // request may have replaced the login callback, so it is registered again.
        LoginManager.getInstance().registerCallback(mCallbackManager, mAuthResultCallback);
        LoginManager.getInstance().logInWithReadPermissions(currentActivity, READ_PERMISSIONS);
        mAuthResultListener = listener;
    }
    
    @Override
    public void logout() {
        super.logout();
        // Clears the SDK's current access token as well, so the next authorize starts a new login
        // instead of reusing the old one.
        LoginManager.getInstance().logOut();
    }
    
    @Override
    public void updateUserInfo(@NonNull final SocialListener listener) {
        // Uses whatever token the SDK currently holds; optString stores an empty string for any
        // field missing from the reply, and a null object with no error updates nothing.
        GraphRequest userInfoRequest = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            reportError(listener, response.getError().getErrorMessage());
                        } else if(object != null) {
                            getState().setUserId(object.optString("id"));
                            getState().setFirstName(object.optString("first_name"));
                            getState().setLastName(object.optString("last_name"));
                            getState().setSex(object.optString("gender"));
                            // The picture URL sits two levels down at picture.data.url; if any
                            // level is missing the failure is only logged and the other fields set
                            // above are kept.
                            try {
                                JSONObject pictureNode = object.getJSONObject("picture");
                                JSONObject dataNode = pictureNode.getJSONObject("data");
                                String url = dataNode.getString("url");
                                getState().setPhotoUrl(url);
                            } catch (Exception e) {
                                Log.error(TAG, "", e);
                            }
                        }
                    }
                });
        
        Bundle parameters = new Bundle();
        // The fields list limits the reply to these keys and asks for a 400 by 400 profile
        // picture.
        parameters.putString("fields", "id,first_name,last_name,gender," +
                "picture.width(400).height(400)");
        userInfoRequest.setParameters(parameters);

        // Only the summary of this reply is used; the friend objects passed to the callback are
        // ignored.
        GraphRequest friendsListRequest = GraphRequest.newMyFriendsRequest(
                AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
            
            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {
                if (response.getError() != null) {
                    reportError(listener, response.getError().getErrorMessage());
                } else {
                    try {
                        JSONObject responseObject = response.getJSONObject();
                        JSONObject summaryNode = responseObject.getJSONObject("summary");
                        // optInt gives 0 when total_count is absent, so a summary without it
                        // records zero friends.
                        int totalFriendsCount = summaryNode.optInt("total_count");
                        getState().setFriendsCount(totalFriendsCount);
                    } catch (Exception e) {
                        Log.error(TAG, "", e);
                        reportError(listener, e.getMessage());
                    }
                }
            }
        });
        
        // Both requests go out in one batch; onBatchCompleted fires after both request callbacks
        // whatever their outcome, so the listener gets reportSuccess even after either one
        // reported an error.
        GraphRequestBatch batch = new GraphRequestBatch(userInfoRequest, friendsListRequest);
        batch.addCallback(new GraphRequestBatch.Callback() {
            
            @Override
            public void onBatchCompleted(GraphRequestBatch batch) {
                reportSuccess(listener);
            }
        });
        batch.executeAsync();
    }
    
    @Override
    public SocialNetworkNames getNetworkName() {
        return SocialNetworkNames.FB;
    }
    
    /**
     * The hosting activity forwards activity results to this manager, which is how login and
     * publish-permission results reach the callbacks registered on it.
     */
    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }
    
    @Override
    public void makePost(Activity currentActivity, CheckInData data, PostResultListener listener) {
        // If the token lacks the publish permission, the post is deferred until the permission
        // dialog returns; otherwise it is sent at once.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.debug(TAG, "FB permissions: " + accessToken.getPermissions().toString());
        if (!accessToken.getPermissions().contains(PUBLISH_PERMISSIONS)) {
            Log.debug(TAG, "Request publish permissions...");
            // Registered before the publish login starts so the result reaches this callback. It
            // replaces the login callback until authorize registers that one again.
            LoginManager.getInstance().registerCallback(mCallbackManager,
                    new PublishPermissionsCallback(data, listener));
            LoginManager.getInstance().logInWithPublishPermissions(currentActivity,
                    Arrays.asList(PUBLISH_PERMISSIONS));
        } else {
            Log.debug(TAG, "Publish permissions are already granted. Don't request them");
            makePostInternal(data, listener);
        }
    }
    
    /**
     * Builds a feed post visible to everyone, linking to the network's landing URL and using the
     * check-in image, place name, address and message.
     */
    private void makePostInternal(CheckInData data, final PostResultListener listener) {
        Log.debug(TAG, "[makePostInternal]");
        Bundle params = new Bundle();
        params.putString("privacy", "{\"value\":\"EVERYONE\"}");
        params.putString("link", getNetworkName().getIconnLandingURL());
        params.putString("picture", data.getImageUrl());
        params.putString("name", data.getPlaceName());
        params.putString("caption", data.getPlaceAddress());
        params.putString("description", data.getCheckInMsg());
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/feed",
                params,
                HttpMethod.POST,
                new GraphRequest.Callback() {
                    
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // The outcome goes straight to the post listener tagged with this
                        // network's name, not through the base class report helpers.
                        if (response.getError() != null) {
                            listener.onError(getNetworkName(),
                                    response.getError().getErrorMessage());
                        } else {
                            listener.onSuccess(getNetworkName());
                        }
                    }
                });
        request.executeAsync();
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.fb_checkin;
    }
    
    /**
     * Holds the check-in data and post listener while the publish-permission dialog is open, then
     * posts or reports the outcome.
     */
    private class PublishPermissionsCallback implements FacebookCallback<LoginResult> {
        
        private PostResultListener mPostResultListener;
        private CheckInData mData;
        
        public PublishPermissionsCallback(CheckInData data, PostResultListener listener) {
            mData = data;
            mPostResultListener = listener;
        }
        
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.debug(TAG, "PublishPermissionsCallback [onSuccess]");
            // Granting the permission yields a fresh token, so it is saved before the post is sent
            // with it.
            getState().setAuthToken(loginResult.getAccessToken().getToken());
            makePostInternal(mData, mPostResultListener);
        }
        
        @Override
        public void onCancel() {
            Log.debug(TAG, "PublishPermissionsCallback [onCancel]");
            mPostResultListener.onError(getNetworkName(), "Cancelled");
        }
        
        @Override
        public void onError(FacebookException error) {
            Log.debug(TAG, "PublishPermissionsCallback [onError]");
            mPostResultListener.onError(getNetworkName(), error.getMessage());
        }
    }
}
