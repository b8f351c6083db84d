// Stand-in for the Facebook SDK's request batch: runs its requests, then its callbacks, on the main thread.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

import stubs.login.StandIn;

public class GraphRequestBatch {
    private final GraphRequest[] mRequests;
    private final List<Callback> mCallbacks = new ArrayList<>();

    public GraphRequestBatch(GraphRequest... requests) {
        mRequests = requests;
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void executeAsync() {
        StandIn.later(() -> {
            for (GraphRequest r : mRequests) {
                r.run();
            }
            for (Callback c : mCallbacks) {
                c.onBatchCompleted(this);
            }
        });
    }

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }
}
