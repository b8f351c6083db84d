/*
 * Binds the profile screen's views to fields of a ProfileActivity and clears them again. bind
 * looks up each view by resource id through the Finder, passing a field description that Butter
 * Knife uses when it reports a missing required view. The toolbar, avatar, name and location are
 * cast to their field types. The five social switch rows stay plain Views, and unbind sets all
 * nine fields back to null.
 */
package com.cynerix.android.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileActivity$$ViewBinder<T extends com.cynerix.android.profile.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.avatar, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.fullName, "field 'mName'");
    target.mName = finder.castView(view, R.id.fullName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.fbSwitch, "field 'mFbSwitch'");
    // The switch fields are declared as View, so each row is stored uncast, and the activity finds
    // the real Switch inside the row.
    target.mFbSwitch = view;
    view = finder.findRequiredView(source, R.id.vkSwitch, "field 'mVkSwitch'");
    target.mVkSwitch = view;
    view = finder.findRequiredView(source, R.id.okSwitch, "field 'mOkSwitch'");
    target.mOkSwitch = view;
    view = finder.findRequiredView(source, R.id.twSwitch, "field 'mTwSwitch'");
    target.mTwSwitch = view;
    view = finder.findRequiredView(source, R.id.fsSwitch, "field 'mFsSwitch'");
    target.mFsSwitch = view;
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mPhoto = null;
    target.mName = null;
    target.mLocation = null;
    target.mFbSwitch = null;
    target.mVkSwitch = null;
    target.mOkSwitch = null;
    target.mTwSwitch = null;
    target.mFsSwitch = null;
  }
}
