/*
 * Holds one social network's login token, profile fields, friend count and two flags, all plain
 * mutable values that default to null, 0 and false. Whether the network counts as logged in is
 * derived only from the token, and the display name is derived from the two name fields.
 */
package com.cynerix.android.social;

import android.text.TextUtils;

/**
 * One network's login and profile, saved by AppSettings as JSON under the network's name.
 */
public class SocialNetworkState {
    /**
     * isAuthorized checks only this field against null, so any token that is set, whatever its
     * content, makes the network count as logged in.
     */
    private String mAuthToken;
    private String mUserId;
    private String mFirstName;
    private String mLastName;
    private String mPhotoUrl;
    // A Sex name, or null when unknown
    private String mSex;
    /**
     * Stays 0 until set.
     */
    private int mFriendsCount;
    /**
     * Both flags start false and are independent of the token, so a network can be used or main
     * without being authorized.
     */
    private boolean mIsUsed;
    private boolean mIsMainNetwork;

    public boolean isAuthorized() {
        return mAuthToken != null;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * When the last name is null or empty only the first name is returned, so "Ann" with no last
     * name gives "Ann"; otherwise the two are joined by one space, as in "Ann Lee".
     */
    public String getFullName() {
        return TextUtils.isEmpty(mLastName) ? mFirstName : mFirstName + " " + mLastName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public String getSex() {
        return mSex;
    }

    public void setSex(String sex) {
        mSex = sex;
    }

    public int getFriendsCount() {
        return mFriendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        mFriendsCount = friendsCount;
    }

    public boolean isUsed() {
        return mIsUsed;
    }

    public void setIsUsed(boolean isUsed) {
        mIsUsed = isUsed;
    }

    public boolean isMainNetwork() {
        return mIsMainNetwork;
    }

    public void setIsMainNetwork(boolean isMainNetwork) {
        mIsMainNetwork = isMainNetwork;
    }

    /**
     * The constant names are the strings kept in mSex.
     */
    public enum Sex {
        male, female
    }
}
