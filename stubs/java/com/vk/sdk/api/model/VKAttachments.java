// Stand-in for the VK SDK's attachments model: photo, posted_photo, album and link attachments of a post.
package com.vk.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Other types are dropped, whereas the VK SDK also parses video, audio and documents.
 */
public class VKAttachments extends ArrayList<VKAttachments.VKApiAttachment> {
    public VKAttachments(JSONArray from) {
        for (int i = 0; from != null && i < from.length(); i++) {
            String type = from.optJSONObject(i).optString("type");
            JSONObject o = from.optJSONObject(i).optJSONObject(type);
            switch (type) {
                case "photo": add(new VKApiPhoto(o)); break;
                case "posted_photo": add(new VKApiPostedPhoto(o)); break;
                case "album": add(new VKApiPhotoAlbum(o)); break;
                case "link": add(new VKApiLink(o)); break;
            }
        }
    }

    public static abstract class VKApiAttachment {
        public abstract String getType();
    }
}
