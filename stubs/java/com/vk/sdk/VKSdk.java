// Stand-in for the VK SDK's VKSdk: login through the stand-in login screen, session in the stand-in's preferences.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

import java.util.Arrays;

import stubs.login.StandIn;

public class VKSdk {
    /** Clashes with none of the app's request codes (1001, 10002, 10003). */
    private static final int REQUEST_CODE = 20001;

    /**
     * Reads no app id, unlike the VK SDK, which takes it from the app's resources and throws when
     * it is missing.
     */
    public static void initialize(Context context) {
        StandIn.init(context);
    }

    public static void wakeUpSession(Context context) {
        StandIn.init(context);
    }

    public static boolean isLoggedIn() {
        return VKAccessToken.current() != null;
    }

    public static void login(Activity activity, String... scope) {
        StandIn.login(activity, "vk", REQUEST_CODE, Arrays.asList(scope));
    }

    public static void logout() {
        VKAccessToken old = VKAccessToken.current();
        StandIn.logout("vk");
        VKAccessTokenTracker.changed(old, null);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            VKAccessToken old = VKAccessToken.current();
            VKAccessToken token = new VKAccessToken(StandIn.signIn("vk"));
            VKAccessTokenTracker.changed(old, token);
            callback.onResult(token);
        } else {
            callback.onError(new VKError("User canceled request"));
        }
        return true;
    }
}
