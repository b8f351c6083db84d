package com.cynerix.android.location;

/**
 * Posted to Bus when Location setting disabled
 */
public class LocationDisabledEvent {
}
