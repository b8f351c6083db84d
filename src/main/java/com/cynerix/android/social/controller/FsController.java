/*
 * Gives the Foursquare entry its network name and icon. authorize, updateUserInfo and makePost
 * have empty bodies, so they start no request and call no listener, and logout only runs the base
 * class logout. The constants above them are not read by any method in this class.
 */
package com.cynerix.android.social.controller;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cynerix.android.R;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.PostResultListener;
import com.cynerix.android.social.SocialListener;

public class FsController extends BaseSocialController {
    
    private static final String CLIENT_ID     = "YOUR_FOURSQUARE_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
    private static final String CALLBACK_URL  = "iconn://foursquare";
    private static final String API_DATE_VERSION = "20140714";
    
    private static final String SHARED_PREF_FILE = "shared_pref";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_INFO = "user_info";
    
    @Override
    public void authorize(Activity currentActivity, @NonNull SocialListener listener) {
    }
    
    @Override
    public void logout() {
        // No Foursquare session exists in this class to clear, so only the shared base state is
        // reset.
        super.logout();
    }
    
    @Override
    public void updateUserInfo(@NonNull SocialListener listener) {

    }
    
    @Override
    public SocialNetworkNames getNetworkName() {
        return SocialNetworkNames.FS;
    }
    
    @Override
    public void makePost(Activity currentActivity, CheckInData data, PostResultListener listener) {

    }
    
    @Override
    public int getIconResId() {
        return R.drawable.fs_checkin_connected;
    }
}
