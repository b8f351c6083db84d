// Stand-in for the VK SDK's VKApi: builds the requests the app makes (users.get, wall.get, wall.post, wall photo upload).
package com.vk.sdk.api;

import com.vk.sdk.api.photo.VKUploadImage;

public class VKApi {
    public static Section users() {
        return new Section("users");
    }

    public static Section wall() {
        return new Section("wall");
    }

    public static VKRequest uploadWallPhotoRequest(VKUploadImage image, long userId, int groupId) {
        return new VKRequest("photos.saveWallPhoto", VKParameters.from("image", image, "user_id", userId, "group_id", groupId));
    }

    public static class Section {
        private final String mName;

        Section(String name) {
            mName = name;
        }

        public VKRequest get(VKParameters params) {
            return new VKRequest(mName + ".get", params);
        }

        public VKRequest post(VKParameters params) {
            return new VKRequest(mName + ".post", params);
        }
    }
}
