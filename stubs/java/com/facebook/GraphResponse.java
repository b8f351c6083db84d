// Stand-in for the Facebook SDK's Graph response.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject mJson;
    private final FacebookRequestError mError;

    /**
     * Errors keep only a message, whereas the SDK's FacebookRequestError also carries error codes.
     */
    GraphResponse(JSONObject json, String error) {
        mJson = json;
        mError = error == null ? null : new FacebookRequestError(error);
    }

    public JSONObject getJSONObject() {
        return mJson;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}
