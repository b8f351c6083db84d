/*
 * Gives the OK network entry its name and icon. authorize, updateUserInfo and makePost have empty
 * bodies, so they send nothing and never call the listener passed to them; logout only runs the
 * base class logout.
 */
package com.cynerix.android.social.controller;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cynerix.android.R;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.PostResultListener;
import com.cynerix.android.social.SocialListener;

public class OklController extends BaseSocialController {
    @Override
    public void authorize(Activity currentActivity, @NonNull SocialListener listener) {
        
    }
    
    @Override
    public void logout() {
        super.logout();
    }
    
    @Override
    public void updateUserInfo(@NonNull SocialListener listener) {
        
    }
    
    @Override
    public SocialNetworkNames getNetworkName() {
        return SocialNetworkNames.OK;
    }
    
    @Override
    public void makePost(Activity currentActivity, CheckInData data, PostResultListener listener) {

    }
    
    @Override
    public int getIconResId() {
        return R.drawable.ok_checkin;
    }
}
