/*
 * Mutable holder for one check-in's input, filled by the caller and read by the check-in workflow.
 * The workflow hands it to each social controller's makePost and reads the place, table, bonus,
 * pin-map and offer values into the server request body. The workflow writes back two fields: the
 * table number on a resumed run, and the image bitmap once the image at the image URL has loaded.
 * No setter validates its argument.
 */
package com.cynerix.android.checkin.workflow;

import android.graphics.Bitmap;

import com.cynerix.android.entity.LocationCoordinates;

public class CheckInData {
    public static final String ICONN_HASHTAG = "#iConnApp";
    private String mPlaceId;
    /**
     * When the workflow resumes an interrupted run, it overwrites this with the table number from
     * the saved state.
     */
    private int mTableNumber;
    private String mImageUrl;
    private String mCheckInMsg;
    /**
     * The server request reads longitude and then latitude from this value, so it must be set
     * before a check-in reaches the server.
     */
    private LocationCoordinates mPlaceLocation;
    private String mPinMapViewString;
    /**
     * The bonus type and value, with the pin-map string, are sent inside the request's "gift" map.
     */
    private int mBonusType;
    private String mBonusValue;
    private String specialOfferId;
    private String mPlaceName;
    private String mPlaceAddress;
    /**
     * Filled only when the image download succeeds. If it fails, this stays as it was and the
     * posts go out without the loaded image.
     */
    private Bitmap mImageBitmap;
    /**
     * Copied into the saved state only on a fresh launch. When true, the run ends after posting
     * and no check-in is sent to the server.
     */
    private boolean mPostsOnly;


    public String getPlaceId() {
        return mPlaceId;
    }

    public void setPlaceId(String placeId) {
        mPlaceId = placeId;
    }

    public int getTableNumber() {
        return mTableNumber;
    }

    public void setTableNumber(int tableNumber) {
        mTableNumber = tableNumber;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getCheckInMsg() {
        return mCheckInMsg;
    }

    public void setCheckInMsg(String checkInMsg) {
        mCheckInMsg = checkInMsg;
    }

    public LocationCoordinates getPlaceLocation() {
        return mPlaceLocation;
    }

    public void setPlaceLocation(LocationCoordinates placeLocation) {
        mPlaceLocation = placeLocation;
    }

    public String getPinMapViewString() {
        return mPinMapViewString;
    }

    public void setPinMapViewString(String pinMapViewString) {
        mPinMapViewString = pinMapViewString;
    }

    public int getBonusType() {
        return mBonusType;
    }

    public void setBonusType(int bonusType) {
        mBonusType = bonusType;
    }

    public String getBonusValue() {
        return mBonusValue;
    }

    public void setBonusValue(String bonusValue) {
        mBonusValue = bonusValue;
    }

    public String getSpecialOfferId() {
        return specialOfferId;
    }

    public void setSpecialOfferId(String specialOfferId) {
        this.specialOfferId = specialOfferId;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public void setPlaceName(String placeName) {
        mPlaceName = placeName;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        mImageBitmap = imageBitmap;
    }

    public String getPlaceAddress() {
        return mPlaceAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        mPlaceAddress = placeAddress;
    }

    public boolean isPostsOnly() {
        return mPostsOnly;
    }

    public void setPostsOnly(boolean postsOnly) {
        mPostsOnly = postsOnly;
    }
}
