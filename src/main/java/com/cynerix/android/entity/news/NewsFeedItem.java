package com.cynerix.android.entity.news;

/**
 * One VK wall post. imageRatio is height / width, or negative when unknown.
 */
public class NewsFeedItem {
    private String mText;
    private String mImageUrl;
    private float mImageRatio;

    public NewsFeedItem(String text, String imageUrl, float imageRatio) {
        mText = text;
        mImageUrl = imageUrl;
        mImageRatio = imageRatio;
    }

    public String getText() {
        return mText;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public float getImageRatio() {
        return mImageRatio;
    }
}
