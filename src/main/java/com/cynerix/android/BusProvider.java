/*
 * Hands out one lazily created Otto bus whose use is confined to the main thread.
 */
package com.cynerix.android;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {
    private static Bus sBus;

    public static Bus get() {
        if (sBus == null)
            sBus = new Bus(ThreadEnforcer.MAIN);

        return sBus;
    }
}
