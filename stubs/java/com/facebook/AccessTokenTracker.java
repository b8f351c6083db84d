// Stand-in for the Facebook SDK's token tracker: hears of every login and logout while tracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

import stubs.login.StandIn;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        trackers().add(this);
    }

    public void stopTracking() {
        trackers().remove(this);
    }

    static List<AccessTokenTracker> trackers() {
        return StandIn.store("fb.trackers", ArrayList::new);
    }
}
