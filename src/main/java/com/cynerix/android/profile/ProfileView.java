/*
 * View interface for the profile screen; it declares no methods.
 */
package com.cynerix.android.profile;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ProfileView extends MvpView {
}
