// Stand-in for the Facebook SDK's initialisation.
package com.facebook;

import android.content.Context;

import stubs.login.StandIn;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        StandIn.init(context);
    }
}
