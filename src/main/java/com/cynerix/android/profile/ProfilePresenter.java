/*
 * Empty presenter for the profile screen, adding nothing to its base.
 */
package com.cynerix.android.profile;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class ProfilePresenter extends MvpBasePresenter<ProfileView> {
}
