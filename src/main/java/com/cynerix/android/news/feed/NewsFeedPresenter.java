/*
 * Loads a group's wall posts from the VK API page by page and hands them to the attached
 * NewsFeedView. mOffset tracks the next page: a pull-to-refresh sets it to 0, and each successful
 * response moves it on by ITEMS_PER_PAGE.
 */
package com.cynerix.android.news.feed;

import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.social.VKUtils;
import com.cynerix.android.utils.Log;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewsFeedPresenter extends MvpBasePresenter<NewsFeedView> {

    private static final String TAG = Log.tag(NewsFeedPresenter.class);

    public static final int ITEMS_PER_PAGE = 20;

    private int mOffset;
    private int mGroupId;

    public void init(final int groupId) {
        mGroupId = groupId;
        mOffset = 0;
    }

    public void loadData(final boolean pullToRefresh, boolean showLoading) {
        if (pullToRefresh) {
            mOffset = 0;
        } else if (showLoading) {
            getView().showLoading(pullToRefresh);
        }
        Log.debug(TAG, "[loadData] offset = " + mOffset);
        final HashMap<String, Object> vkParamsMap = new HashMap<>();
        vkParamsMap.put("owner_id", mGroupId);
        vkParamsMap.put("count", ITEMS_PER_PAGE);
        vkParamsMap.put("offset", mOffset);

        final VKRequest request = VKApi.wall().get(new VKParameters(vkParamsMap));
        request.setPreferredLang("ru");
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // Results arriving after the view detached are dropped, and mOffset is then left
                // unchanged.
                if (isViewAttached()) {
                    List<NewsFeedItem> model = VKUtils.parsePosts(response);
                    // Page size is judged before empty posts are filtered out, so a page of 20
                    // with 3 empty posts still counts as full; mOffset moves by 20 either way (0,
                    // 20, 40), keeping it aligned with the wall.
                    boolean isLastPage = model.size() < ITEMS_PER_PAGE;
                    getView().setData(filterEmptyItems(model), pullToRefresh);
                    getView().showContent(isLastPage);
                    mOffset += ITEMS_PER_PAGE;
                }

            }

            @Override
            public void onError(VKError error) {
                Log.error(TAG, "Cannot load group info. Message = " + (error != null ? error.errorMessage : ""));
                if (isViewAttached()) {
                    // An empty, non-clearing setData lets the view reset its loading flag, and
                    // showContent(false) keeps paging possible, so the same offset is requested
                    // again.
                    getView().setData(new ArrayList<NewsFeedItem>(), false);
                    getView().showContent(false);
                }

            }
        });
    }

    /**
     * Removes, in place, posts with neither text nor image URL, and returns the same list.
     */
    private List<NewsFeedItem> filterEmptyItems(final List<NewsFeedItem> data) {
        for (Iterator<NewsFeedItem> iterator = data.iterator(); iterator.hasNext();) {
            NewsFeedItem item = iterator.next();
            if (TextUtils.isEmpty(item.getText()) && TextUtils.isEmpty(item.getImageUrl())) {
                iterator.remove();
            }
        }

        return data;
    }

}
