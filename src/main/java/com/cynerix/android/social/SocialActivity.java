/*
 * Base activity that keeps social network sessions consistent across screens. Token trackers copy
 * Facebook and VK token changes into the matching controller states, onResume wakes the VK
 * session, onPause persists every controller's state, and onActivityResult routes login results to
 * the SDK that started them. sendAuthorizedNetworks reports one network's credentials and profile
 * to the backend.
 */
package com.cynerix.android.social;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.entity.request.SocialAuthInfo;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class SocialActivity extends BaseActivity {
    private static final String TAG = Log.tag(SocialActivity.class);

    private VKAccessTokenTracker mVKAccessTokenTracker = new VKAccessTokenTracker() {
        @Override
        public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
            Log.warn(TAG, "VK access token changed");
            // A null new token clears the stored token rather than keeping the old one.
            app().getVKController().getState().setAuthToken(newToken != null ?
                    newToken.accessToken : null);
        }
    };

    private AccessTokenTracker mFBAccessTokenTracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            Log.warn(TAG, "FB access token changed");
            app().getFBController().getState().setAuthToken(currentAccessToken != null ?
                    currentAccessToken.getToken() : null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking runs from onCreate to onDestroy, so token changes while the activity is in the
        // background are still copied.
        mVKAccessTokenTracker.startTracking();
        mFBAccessTokenTracker.startTracking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVKAccessTokenTracker.stopTracking();
        mFBAccessTokenTracker.stopTracking();
    }

    @Override
    protected void onResume() {
        super.onResume();
        app().getVKController().wakeUpSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved on every pause, so tokens updated by trackers or logins reach settings
        // before the activity can be killed.
        saveControllersStates();
    }

    protected void sendAuthorizedNetworks(BaseSocialController controller) {
        SocialAuthInfo authInfo = new SocialAuthInfo();
        // Sends the enum constant name, such as FB, not the full network name.
        authInfo.setNetwork(controller.getNetworkName().toString());
        authInfo.setAuthToken(controller.getState().getAuthToken());
        authInfo.setExtraData(new SocialAuthInfo.ExtraData());
        authInfo.setUserId(controller.getState().getUserId());

        SocialAuthInfo.UserProfile userProfile = new SocialAuthInfo.UserProfile();
        userProfile.setCity(app().settings().getUserCity());
        userProfile.setName(controller.getState().getFullName());
        // Sex is only set when known; the other profile fields are set even if null.
        if (controller.getState().getSex() != null) {
            userProfile.setSex(controller.getState().getSex());
        }
        userProfile.setTotalFriends(controller.getState().getFriendsCount());
        authInfo.setProfile(userProfile);

        Map<String, Object> body = new HashMap<>();
        // The auth info is sent wrapped under the socials key.
        body.put("socials", authInfo);

        // The outcome is ignored either way; a failure is neither retried nor reported.
        app().restAPI().sendAuthorizedNetworks(body).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // do nothing
            }

            @Override
            public void onError() {
                // do nothing
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // VK and Facebook each return true when they handled the result, so the chain stops at the
        // first SDK that owns the request; anything left goes to the Twitter auth client.
        if (VKSdk.onActivityResult(requestCode, resultCode, data, app().getVKController().getAuthCallback())) {
            // do nothing
        } else if (app().getFBController().getCallbackManager().onActivityResult(requestCode, resultCode, data)) {
            // do nothing
        } else {
            app().getTWController().getAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    private void saveControllersStates() {
        for (BaseSocialController controller : app().socialControllers()) {
            controller.saveState();
        }
    }
}
