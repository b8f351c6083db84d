// Stand-in for the VK SDK's wall post model.
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKApiPost {
    public final String text;
    public final VKAttachments attachments;

    public VKApiPost(JSONObject from) {
        text = from.optString("text");
        attachments = new VKAttachments(from.optJSONArray("attachments"));
    }
}
