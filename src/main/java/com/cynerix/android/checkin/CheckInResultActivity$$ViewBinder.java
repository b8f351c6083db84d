/*
 * Binds the check-in result screen's views and its feedback button. `bind` looks up each view by
 * id from the source and stores it into the target activity's fields. It then attaches a debounced
 * click handler that forwards to `onRate`. `unbind` later clears those fields.
 */
package com.cynerix.android.checkin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynerix.android.R;

public class CheckInResultActivity$$ViewBinder<T extends CheckInResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing any of these ids fails during binding rather
     * than leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.bonusImage, "field 'mBonusImage'");
        target.mBonusImage = finder.castView(view, R.id.bonusImage, "field 'mBonusImage'");
        view = finder.findRequiredView(source, R.id.youGotBonus, "field 'mBonusDescription'");
        target.mBonusDescription = finder.castView(view, R.id.youGotBonus, "field 'mBonusDescription'");
        view = finder.findRequiredView(source, R.id.discountAddress, "field 'mAddressView'");
        target.mAddressView = finder.castView(view, R.id.discountAddress, "field 'mAddressView'");
        view = finder.findRequiredView(source, R.id.discountDate, "field 'mDateView'");
        target.mDateView = finder.castView(view, R.id.discountDate, "field 'mDateView'");
        view = finder.findRequiredView(source, R.id.discountTableNumber, "field 'mTableNumberView'");
        target.mTableNumberView = finder.castView(view, R.id.discountTableNumber, "field 'mTableNumberView'");
        view = finder.findRequiredView(source, R.id.discountTableContainer, "field 'mDiscountTableContainer'");
        // Stored without a cast because the target field is a plain `View`; the other fields need
        // `castView` to match their widget types.
        target.mDiscountTableContainer = view;
        view = finder.findRequiredView(source, R.id.connectedNetworks, "field 'mNetworksContainer'");
        target.mNetworksContainer = finder.castView(view, R.id.connectedNetworks, "field 'mNetworksContainer'");
        view = finder.findRequiredView(source, R.id.btnFeedback, "method 'onRate'");
        // The debouncing listener drops rapid repeated taps, so a double tap does not start
        // feedback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onRate();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listener set in `bind` stays on the button view.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mBonusImage = null;
        target.mBonusDescription = null;
        target.mAddressView = null;
        target.mDateView = null;
        target.mTableNumberView = null;
        target.mDiscountTableContainer = null;
        target.mNetworksContainer = null;
    }
}
