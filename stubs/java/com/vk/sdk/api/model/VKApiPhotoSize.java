// Stand-in for the VK SDK's photo size model.
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKApiPhotoSize {
    public final String src;
    public final int width, height;

    public VKApiPhotoSize(JSONObject from) {
        src = from.optString("src", null);
        width = from.optInt("width");
        height = from.optInt("height");
    }
}
