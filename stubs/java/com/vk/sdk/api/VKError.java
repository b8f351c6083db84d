// Stand-in for the VK SDK's error.
package com.vk.sdk.api;

public class VKError extends Exception {
    public final String errorMessage;

    public VKError(String message) {
        super(message);
        errorMessage = message;
    }
}
