/*
 * Connects a LauncherActivity to its layout. bind looks up the pager and indicator views by id in
 * the given source, fails if either is absent, and casts them into the activity's fields. unbind
 * clears both fields again.
 */
package com.cynerix.android.launcher;

import android.view.View;

import butterknife.ButterKnife;

import com.cynerix.android.R;

public class LauncherActivity$$ViewBinder<T extends com.cynerix.android.launcher.LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
