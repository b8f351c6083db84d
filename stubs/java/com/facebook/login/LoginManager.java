// Stand-in for the Facebook SDK's login manager: login through the stand-in login screen; OK grants the
// permissions asked on top of those the session had, cancel calls onCancel.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import stubs.login.StandIn;

public class LoginManager {
    /** Clashes with none of the app's request codes (1001, 10002, 10003). */
    private static final int REQUEST_CODE = 20002;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.loginCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        StandIn.login(activity, "facebook", REQUEST_CODE, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        StandIn.login(activity, "facebook", REQUEST_CODE, permissions);
    }

    public void logOut() {
        AccessToken.change(false);
    }

    public boolean onActivityResult(int requestCode, int resultCode, FacebookCallback<LoginResult> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new LoginResult(AccessToken.change(true)));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
