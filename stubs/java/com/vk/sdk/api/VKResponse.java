// Stand-in for the VK SDK's response: the answer's JSON and, for uploads, the parsed model.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public JSONObject json;
    public Object parsedModel;
}
