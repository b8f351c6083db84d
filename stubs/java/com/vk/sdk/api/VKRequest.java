// Stand-in for the VK SDK's request: answers on the main thread from the signed-in account, the group walls
// of stubs/vk_walls.json and an in-memory store, in the JSON shapes of VK's API. wall.get is open, the rest need a session.
package com.vk.sdk.api;

import android.graphics.Bitmap;

import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKUploadImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stubs.login.StandIn;

/**
 * Unlike the VK SDK, which sends each request to VK's servers, nothing here goes over the network.
 * setPreferredLang only stores a lang parameter that no answer reads. users.get returns the whole
 * stored account whatever fields are asked for. parsedModel stays null except for
 * photos.saveWallPhoto, while the VK SDK also fills it for typed requests such as users.get.
 */
public class VKRequest {
    private final String mMethod;
    private final VKParameters mParams;

    VKRequest(String method, VKParameters params) {
        mMethod = method;
        mParams = new VKParameters(params);
    }

    public void setPreferredLang(String lang) {
        mParams.put("lang", lang);
    }

    public void executeWithListener(final VKRequestListener listener) {
        StandIn.later(() -> {
            VKResponse response = new VKResponse();
            try {
                response.json = new JSONObject().put("response", answer(response));
            } catch (Exception e) {
                listener.onError(e instanceof VKError ? (VKError) e : new VKError(e.toString()));
                return;
            }
            listener.onComplete(response);
        });
    }

    private Object answer(VKResponse response) throws Exception {
        JSONObject session = StandIn.session("vk");
        if (session == null && !mMethod.equals("wall.get")) {
            throw new VKError("User authorization failed: no access_token passed.");
        }
        long user = session == null ? 0 : session.optLong("user");
        long owner = num("owner_id", user);
        List<JSONObject> wall = wall(owner);
        switch (mMethod) {
            case "users.get":
                return new JSONArray().put(StandIn.account("vk"));
            case "wall.get":
                int from = (int) Math.min(num("offset", 0), wall.size());
                int to = (int) Math.min(from + num("count", 20), wall.size());
                return new JSONObject().put("count", wall.size()).put("items", new JSONArray(wall.subList(from, to)));
            case "wall.post":
                JSONArray attachments = new JSONArray();
                for (String a : String.valueOf(mParams.getOrDefault("attachments", "")).split(",")) {
                    JSONObject photo = photos().get(a.replaceFirst("^photo", ""));
                    if (a.startsWith("photo") && photo != null) {
                        attachments.put(new JSONObject().put("type", "photo").put("photo", photo));
                    } else if (a.startsWith("http")) {
                        attachments.put(new JSONObject().put("type", "link").put("link", new JSONObject().put("url", a)));
                    }
                }
                int id = wall.size() + 1;
                wall.add(0, new JSONObject().put("id", id).put("text", mParams.get("message")).put("attachments", attachments));
                return new JSONObject().put("post_id", id);
            case "photos.saveWallPhoto":
                Bitmap image = ((VKUploadImage) mParams.get("image")).image;
                int photoId = photos().size() + 1;
                String url = "http://localhost/vk/photo" + owner + "_" + photoId + ".jpg";
                JSONObject photo = new JSONObject().put("id", photoId).put("owner_id", owner)
                        .put("photo_130", url).put("photo_604", url)
                        .put("width", image.getWidth()).put("height", image.getHeight());
                photos().put(owner + "_" + photoId, photo);
                VKPhotoArray photos = new VKPhotoArray();
                photos.add(new VKApiPhoto(photo));
                response.parsedModel = photos;
                return new JSONArray().put(photo);
            default:
                throw new VKError("Unknown method passed: " + mMethod);
        }
    }

    private long num(String key, long def) {
        Object value = mParams.get(key);
        return value == null ? def : Long.parseLong(value.toString());
    }

    private static Map<String, JSONObject> photos() {
        return StandIn.store("vk.photos", HashMap::new);
    }

    /** The wall of an owner (a group's is -groupId), newest post first; an unknown community's is refused. */
    private static List<JSONObject> wall(long owner) throws VKError {
        Map<String, List<JSONObject>> walls = StandIn.store("vk.walls", () -> {
            Map<String, List<JSONObject>> all = new HashMap<>();
            JSONObject data = StandIn.data("vk_walls.json");
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                List<JSONObject> posts = new ArrayList<>();
                for (int i = 0; i < data.optJSONArray(key).length(); i++) {
                    posts.add(data.optJSONArray(key).optJSONObject(i));
                }
                all.put(key, posts);
            }
            return all;
        });
        List<JSONObject> wall = walls.get(String.valueOf(owner));
        if (wall == null && owner < 0) {
            throw new VKError("Access denied: no community " + -owner);
        }
        if (wall == null) {
            walls.put(String.valueOf(owner), wall = new ArrayList<>());
        }
        return wall;
    }

    public static abstract class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
