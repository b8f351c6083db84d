/*
 * A response holding the news groups; getGroups hands back the stored list itself rather than a
 * copy.
 */
package com.cynerix.android.entity.response;

import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.rest.BaseResponse;

import java.util.List;

public class NewsGroupsResponse extends BaseResponse {
    protected List<NewsGroup> groups;

    public List<NewsGroup> getGroups() {
        return groups;
    }
}
