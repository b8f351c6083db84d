// Stand-in for the VK SDK's link model.
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKApiLink extends VKAttachments.VKApiAttachment {
    public final String image_src;

    public VKApiLink(JSONObject from) {
        image_src = from.optString("image_src", null);
    }

    @Override
    public String getType() {
        return "link";
    }
}
