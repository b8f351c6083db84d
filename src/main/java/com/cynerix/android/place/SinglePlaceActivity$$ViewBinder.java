/*
 * Connects a SinglePlaceActivity to its inflated layout. bind looks up each id in the source,
 * stores nine views in the target's fields (casting those with a typed field), and sets click
 * listeners that forward three buttons to the activity's handlers. unbind clears the same nine
 * fields, so it is the counterpart of bind.
 */
package com.cynerix.android.place;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

public class SinglePlaceActivity$$ViewBinder<T extends SinglePlaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every view
        // looked up here must exist in the source before bind runs.
        view = finder.findRequiredView(source, R.id.mainView, "field 'mMainView'");
        target.mMainView = view;
        view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
        // castView converts the found view to the field's declared type and reports the same
        // description if the view is of another type.
        target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
        view = finder.findRequiredView(source, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'");
        target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.tags, "field 'mTagsContainer'");
        target.mTagsContainer = finder.castView(view, R.id.tags, "field 'mTagsContainer'");
        view = finder.findRequiredView(source, R.id.worktimeContainer, "field 'mWorkTimeContainer'");
        target.mWorkTimeContainer = finder.castView(view, R.id.worktimeContainer, "field 'mWorkTimeContainer'");
        view = finder.findRequiredView(source, R.id.flierView, "field 'mFlierView'");
        target.mFlierView = view;
        view = finder.findRequiredView(source, R.id.placeCheckin, "method 'onCheckinBtnClick'");
        // The debouncing listener drops a click that follows another one too quickly, so a fast
        // double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckinBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.leaveRecall, "method 'onLeaveRecallClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeaveRecallClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btnCloseFlier, "method 'onCloseFlier'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseFlier();
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.mMainView = null;
        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mToolbar = null;
        target.mPager = null;
        target.mContainer = null;
        target.mTagsContainer = null;
        target.mWorkTimeContainer = null;
        target.mFlierView = null;
    }
}
