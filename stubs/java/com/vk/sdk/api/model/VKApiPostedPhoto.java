// Stand-in for the VK SDK's posted photo model.
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKApiPostedPhoto extends VKApiPhoto {
    public VKApiPostedPhoto(JSONObject from) {
        super(from);
    }

    @Override
    public String getType() {
        return "posted_photo";
    }
}
