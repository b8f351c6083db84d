// Stand-in for Fabric's start-up call: readies the sign-in stand-ins; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import stubs.login.StandIn;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        StandIn.init(context);
    }
}
