// Stand-in for the VK SDK's photo model.
package com.vk.sdk.api.model;

import org.json.JSONObject;

/**
 * Reads far fewer fields than the VK SDK's photo model.
 */
public class VKApiPhoto extends VKAttachments.VKApiAttachment {
    public final int id, owner_id, width, height;
    public final String photo_130, photo_604, photo_807;

    public VKApiPhoto(JSONObject from) {
        id = from.optInt("id");
        owner_id = from.optInt("owner_id");
        width = from.optInt("width");
        height = from.optInt("height");
        photo_130 = from.optString("photo_130", null);
        photo_604 = from.optString("photo_604", null);
        photo_807 = from.optString("photo_807", null);
    }

    @Override
    public String getType() {
        return "photo";
    }
}
