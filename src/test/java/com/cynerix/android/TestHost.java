package com.cynerix.android;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubs.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the API stand-in on the port of the cynerix.endpoint setting, and waiting on the main looper. */
public final class TestHost {

    private static ApiServer sApi;

    private TestHost() {
    }

    /** Starts the API stand-in once per sandbox and returns it. */
    public static synchronized ApiServer api() throws Exception {
        if (sApi == null) {
            sApi = ApiServer.start(Integer.parseInt(Config.ENDPOINT.replaceAll(".*:(\\d+)/?$", "$1")));
        }
        return sApi;
    }

    /** Runs the main looper, and lets network threads answer, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
