/*
 * Converts a VK wall response into news feed items, each holding the post text plus one image URL
 * and its height-to-width ratio taken from the post's attachments. Attachments are searched by
 * type in a fixed priority. Each parser returns a URL and ratio pair, with -1 as the ratio when it
 * is unknown.
 */
package com.cynerix.android.social;

import android.text.TextUtils;
import android.util.Pair;

import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.utils.Log;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKApiPhotoAlbum;
import com.vk.sdk.api.model.VKApiPhotoSize;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiPostedPhoto;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKAttachments.VKApiAttachment;
import com.vk.sdk.api.model.VKList;

import java.util.ArrayList;
import java.util.List;

public class VKUtils {
    private static final String TAG = Log.tag(VKUtils.class);

    public static List<NewsFeedItem> parsePosts(VKResponse response) {
        List<NewsFeedItem> posts = new ArrayList<>();
        // A null response or missing JSON yields an empty list rather than null.
        if (response == null || response.json == null) {
            return posts;
        }

        VKList<VKApiPost> vkPosts = new VKList<VKApiPost>(response.json, VKApiPost.class);
        for (VKApiPost vkApiPost : vkPosts) {
            Pair<String, Float> photo = photoParams(vkApiPost.attachments);
            // Posts with no usable attachment still appear, with a null URL and ratio -1.
            posts.add(new NewsFeedItem(vkApiPost.text,
                    (photo != null) ? photo.first : null,
                    (photo != null) ? photo.second : -1.0F));
        }

        return posts;
    }

    /**
     * Priority is photo, posted_photo, album, then link, and only the first match counts, so a
     * post with both a link and a photo shows the photo. Returns null when none of these types is
     * present or the album has no sizes.
     */
    private static Pair<String, Float> photoParams(VKAttachments vkAttachments) {
        if (vkAttachments == null) {
            return null;
        }
        Pair<String, Float> fetchedData = null;

        VKApiAttachment photo = getAttachment(vkAttachments, "photo");
        if (photo != null) {
            fetchedData = parsePhoto((VKApiPhoto) photo);
        } else {
            VKApiAttachment postedPhoto = getAttachment(vkAttachments, "posted_photo");
            if (postedPhoto != null) {
                fetchedData = parsePostedPhoto((VKApiPostedPhoto) postedPhoto);
            } else {
                VKApiAttachment album = getAttachment(vkAttachments, "album");
                if (album != null) {
                    fetchedData = parseAlbum((VKApiPhotoAlbum) album);
                } else {
                    VKApiAttachment link = getAttachment(vkAttachments, "link");
                    if (link != null) {
                        fetchedData = parseLink((VKApiLink) link);
                    } else {
                        Log.warn(TAG, "Could not fetch anything from attachments");
                    }
                }
            }
        }

        return fetchedData;
    }

    /**
     * Returns the first attachment whose type equals the given string, or null; callers cast the
     * result according to that type.
     */
    private static VKApiAttachment getAttachment(VKAttachments vkAttachments,
                                                 String type) {
        VKApiAttachment attachment = null;
        for (VKApiAttachment vkApiAttachment : vkAttachments) {
            if (type.equals(vkApiAttachment.getType())) {
                attachment = vkApiAttachment;
                break;
            }
        }

        return attachment;
    }

    private static Pair<String, Float> parsePhoto(VKApiPhoto photo) {
        String url;
        // Prefers the largest size, photo_807, then photo_604, then falls back to photo_130 even
        // if it is empty.
        if (!TextUtils.isEmpty(photo.photo_807)) {
            url = photo.photo_807;
        } else if (!TextUtils.isEmpty(photo.photo_604)) {
            url = photo.photo_604;
        } else {
            url = photo.photo_130;
        }

        float ratio = -1;
        // Ratio is height over width, e.g. 600 high by 800 wide gives 0.75; a zero side leaves -1
        // and avoids dividing by zero.
        if ((photo.width != 0) && (photo.height != 0)) {
            ratio = (float) photo.height / (float) photo.width;
        }
        Log.debug(TAG, "[parsePhoto] url = " + url + ", ratio = " + ratio);

        return new Pair<>(url, ratio);
    }

    private static Pair<String, Float> parseAlbum(VKApiPhotoAlbum album) {
        Log.debug(TAG, "[parseAlbum]");
        if (album.photo == null || album.photo.isEmpty()) {
            return null;
        }

        // Only the first size in the album's photo list is used, with the same ratio rule as
        // parsePhoto.
        VKApiPhotoSize photoSize = album.photo.get(0);
        float ratio = -1;
        if ((photoSize.width != 0) && (photoSize.height != 0)) {
            ratio = (float) photoSize.height / (float) photoSize.width;
        }
        return new Pair<>(photoSize.src, ratio);
    }

    private static Pair<String, Float> parseLink(VKApiLink link) {
        Log.debug(TAG, "[parseLink]");
        // The ratio is fixed at 1 whatever the image.
        return new Pair<>(link.image_src, 1.f);
    }

    private static Pair<String, Float> parsePostedPhoto(VKApiPostedPhoto postedPhoto) {
        // A posted photo is handled as the VKApiPhoto it extends, so the same size and ratio rules
        // apply.
        return parsePhoto(postedPhoto);
    }
}
