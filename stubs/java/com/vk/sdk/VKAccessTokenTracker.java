// Stand-in for the VK SDK's token tracker: hears of every login and logout while tracking.
package com.vk.sdk;

import java.util.ArrayList;
import java.util.List;

import stubs.login.StandIn;

public abstract class VKAccessTokenTracker {
    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    public void startTracking() {
        trackers().add(this);
    }

    public void stopTracking() {
        trackers().remove(this);
    }

    static void changed(VKAccessToken oldToken, VKAccessToken newToken) {
        for (VKAccessTokenTracker t : trackers()) {
            t.onVKAccessTokenChanged(oldToken, newToken);
        }
    }

    private static List<VKAccessTokenTracker> trackers() {
        return StandIn.store("vk.trackers", ArrayList::new);
    }
}
