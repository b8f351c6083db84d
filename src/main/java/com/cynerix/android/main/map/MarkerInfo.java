/*
 * Value object describing one map marker: its place, icon resource, and discount flag and text.
 */
package com.cynerix.android.main.map;

import android.text.TextUtils;

import com.cynerix.android.entity.Place;

public class MarkerInfo {

    private Place mPlace;
    private boolean mIsDiscount;
    private int mIconId;
    private String mDiscount;

    /**
     * Group constructor: the discount flag stays false and the discount text null.
     */
    public MarkerInfo(Place place, int iconId) {
        mPlace = place;
        mIconId = iconId;
    }

    public MarkerInfo(Place place, boolean isDiscount, int iconId, String discount) {
        mPlace = place;
        mIsDiscount = isDiscount;
        mIconId = iconId;
        mDiscount = discount;
    }

    public boolean isDiscount() {
        return mIsDiscount;
    }

    public int getIconId() {
        return mIconId;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public Place getPlace() {
        return mPlace;
    }

    public boolean isGroup() {
        // A group is any place with a non-empty group id, whatever the constructor used.
        return !TextUtils.isEmpty(mPlace.getGroupId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarkerInfo)) return false;

        MarkerInfo that = (MarkerInfo) o;

        if (mIsDiscount != that.mIsDiscount) return false;
        if (mIconId != that.mIconId) return false;
        // Equality covers all four fields, and hashCode combines the same fields, so equal infos
        // merge in the presenter's HashSet.
        if (mPlace != null ? !mPlace.equals(that.mPlace) : that.mPlace != null) return false;
        return !(mDiscount != null ? !mDiscount.equals(that.mDiscount) : that.mDiscount != null);

    }

    @Override
    public int hashCode() {
        int result = mPlace != null ? mPlace.hashCode() : 0;
        result = 31 * result + (mIsDiscount ? 1 : 0);
        result = 31 * result + mIconId;
        result = 31 * result + (mDiscount != null ? mDiscount.hashCode() : 0);
        return result;
    }
}
