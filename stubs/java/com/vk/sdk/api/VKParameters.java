// Stand-in for the VK SDK's request parameters.
package com.vk.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class VKParameters extends HashMap<String, Object> {
    public VKParameters(Map<String, Object> map) {
        super(map);
    }

    public static VKParameters from(Object... keysAndValues) {
        VKParameters p = new VKParameters(new HashMap<String, Object>());
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            p.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return p;
    }
}
