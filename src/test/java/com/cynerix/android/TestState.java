package com.cynerix.android;

import java.lang.reflect.Field;

/** Process-wide state that outlives a test's application in the shared sandbox. */
public final class TestState {

    private TestState() {
    }

    /**
     * A new event bus (one left with an earlier test's presenters and location wrappers would keep
     * a new wrapper from producing), and ButterKnife's click debounce re-enabled (its re-enabling
     * message dies with the earlier test's looper), and a new Picasso (a request an earlier test
     * left waiting would take in a later request for the same image).
     */
    public static void reset() throws Exception {
        set(BusProvider.class, "sBus", null);
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        set(com.squareup.picasso.Picasso.class, "singleton", null);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
