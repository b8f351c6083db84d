/*
 * Feeds VKUtils.parsePosts hand-built VK wall responses and checks, per post, which attachment
 * supplies the image URL and how the image ratio is worked out. It also checks what happens when
 * there is no usable image. The parse helper wraps each attachments string as one post with text
 * 't', so item i of the result pairs with argument i.
 */
package com.cynerix.android.social;

import com.cynerix.android.entity.news.NewsFeedItem;
import com.vk.sdk.api.VKResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VKUtilsTest {

    /**
     * The JSON uses single quotes, which org.json's lenient parser accepts.
     */
    private static final String LINK = "{'type':'link','link':{'url':'u','image_src':'link.jpg'}}";
    private static final String ALBUM = "{'type':'album','album':{'sizes':[{'src':'album.jpg','width':600,'height':300},{'src':'big.jpg','width':100,'height':100}]}}";
    private static final String POSTED = "{'type':'posted_photo','posted_photo':{'width':600,'height':600,'photo_130':'p130.jpg','photo_604':'p604.jpg'}}";
    private static final String PHOTO = "{'type':'photo','photo':{'width':800,'height':600,'photo_130':'130.jpg','photo_604':'604.jpg','photo_807':'807.jpg'}}";

    private static List<NewsFeedItem> parse(String... attachments) throws Exception {
        StringBuilder posts = new StringBuilder();
        for (String a : attachments) {
            posts.append(posts.length() == 0 ? "" : ",").append("{'text':'t','attachments':[").append(a).append("]}");
        }
        VKResponse response = new VKResponse();
        // count is 9 while fewer items are given, so the parser has to go by the items array.
        response.json = new JSONObject("{'response':{'count':9,'items':[" + posts + "]}}");
        return VKUtils.parsePosts(response);
    }

    @Test
    public void attachmentPriorityPhotoPostedPhotoAlbumLink() throws Exception {
        // Each post drops the highest-priority attachment of the one before, ending with an empty
        // attachments array. So each expected value below shows which kind wins.
        List<NewsFeedItem> items = parse(LINK + "," + ALBUM + "," + POSTED + "," + PHOTO,
                LINK + "," + ALBUM + "," + POSTED, LINK + "," + ALBUM, LINK, "");
        // The album yields album.jpg, its first, 600-wide size, not big.jpg.
        String[] urls = {"807.jpg", "p604.jpg", "album.jpg", "link.jpg", null};
        // Ratio is height over width: photo 600/800 = 0.75, posted photo 600/600 = 1, album
        // 300/600 = 0.5. A link image, which has no size, gives 1, and no image gives -1.
        float[] ratios = {0.75f, 1f, 0.5f, 1f, -1f};
        for (int i = 0; i < urls.length; i++) {
            assertEquals(urls[i], items.get(i).getImageUrl());
            assertEquals(ratios[i], items.get(i).getImageRatio(), 0.0001f);
            assertEquals("t", items.get(i).getText());
        }
    }

    @Test
    public void photoSizeOrderAndRatio() throws Exception {
        // A zero width or height gives ratio -1. The URL still comes from the largest photo_ key
        // present: 604 in the first post, then 130.
        List<NewsFeedItem> items = parse(
                "{'type':'photo','photo':{'width':604,'height':0,'photo_130':'130.jpg','photo_604':'604.jpg'}}",
                "{'type':'photo','photo':{'width':0,'height':400,'photo_130':'130.jpg'}}",
                "{'type':'posted_photo','posted_photo':{'width':400,'height':600,'photo_130':'130.jpg','photo_807':'807.jpg'}}");
        assertEquals("604.jpg", items.get(0).getImageUrl());
        assertEquals(-1f, items.get(0).getImageRatio(), 0f);
        assertEquals("130.jpg", items.get(1).getImageUrl());
        assertEquals(-1f, items.get(1).getImageRatio(), 0f);
        assertEquals("807.jpg", items.get(2).getImageUrl());
        // 600/400 = 1.5, so a tall posted photo gives a ratio above 1.
        assertEquals(1.5f, items.get(2).getImageRatio(), 0.0001f);
    }

    @Test
    public void noAttachmentsOrEmptyAlbum() throws Exception {
        VKResponse response = new VKResponse();
        response.json = new JSONObject("{'response':{'items':[{'text':'plain'},"
                + "{'text':'a','attachments':[{'type':'album','album':{'sizes':[]}}," + LINK + "]}]}}");
        List<NewsFeedItem> items = VKUtils.parsePosts(response);
        assertEquals("plain", items.get(0).getText());
        assertNull(items.get(0).getImageUrl());
        assertEquals(-1f, items.get(0).getImageRatio(), 0f);
        // An album with no sizes still outranks the link after it, so this post gets no image at
        // all.
        assertNull(items.get(1).getImageUrl());
        // A null response yields an empty list rather than an exception.
        assertEquals(0, VKUtils.parsePosts(null).size());
    }
}
