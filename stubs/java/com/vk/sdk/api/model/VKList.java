// Stand-in for the VK SDK's list model: the items of a {"response": {"items": [...]}} answer, each parsed by T(JSONObject).
package com.vk.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class VKList<T> extends ArrayList<T> {
    public VKList(JSONObject from, Class<? extends T> clazz) {
        JSONObject r = from.has("response") ? from.optJSONObject("response") : from;
        JSONArray items = r == null ? null : r.optJSONArray("items");
        try {
            for (int i = 0; items != null && i < items.length(); i++) {
                add(clazz.getConstructor(JSONObject.class).newInstance(items.optJSONObject(i)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }
}
