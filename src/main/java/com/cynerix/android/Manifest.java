/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.cynerix.android;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.cynerix.android.permission.MAPS_RECEIVE";

        public static final String C2D_MESSAGE = "com.cynerix.android.permission.C2D_MESSAGE";
    }
}
