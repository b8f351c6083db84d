// Stand-in for the VK SDK's photo album model: the album's cover sizes.
package com.vk.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the VK SDK model, reads no title, only sizes.
 */
public class VKApiPhotoAlbum extends VKAttachments.VKApiAttachment {
    public final List<VKApiPhotoSize> photo = new ArrayList<>();

    public VKApiPhotoAlbum(JSONObject from) {
        JSONArray sizes = from.optJSONArray("sizes");
        for (int i = 0; sizes != null && i < sizes.length(); i++) {
            photo.add(new VKApiPhotoSize(sizes.optJSONObject(i)));
        }
    }

    @Override
    public String getType() {
        return "album";
    }
}
