/*
 * A response holding a list of tags, returned by getTags exactly as stored.
 */
package com.cynerix.android.entity.response;

import com.cynerix.android.entity.Tag;
import com.cynerix.android.rest.BaseResponse;

import java.util.List;

public class TagsResponse extends BaseResponse {
    protected List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
