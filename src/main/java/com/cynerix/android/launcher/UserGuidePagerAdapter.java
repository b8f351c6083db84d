/*
 * Supplies the launcher's guide pages. The pager reads the count fixed at construction, and for
 * each position it gets a new UserGuideFragment built from that page's text and image resource
 * ids.
 */
package com.cynerix.android.launcher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynerix.android.R;

public class UserGuidePagerAdapter extends FragmentStatePagerAdapter {

    private int mItemsCount;

    public UserGuidePagerAdapter(FragmentManager fm, int itemsCount) {
        super(fm);

        mItemsCount = itemsCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 4 falls through the switch, and the fragment is still built
        // with both ids left at 0.
        int description = 0;
        int image = 0;

        switch (position) {
            case 0:
                description = R.string.intro_text_1;
                image = R.drawable.guide_1;
                break;
            case 1:
                description = R.string.intro_text_2;
                image = R.drawable.guide_2;
                break;
            case 2:
                description = R.string.intro_text_3;
                image = R.drawable.guide_3;
                break;
            case 3:
                description = R.string.intro_text_4;
                image = R.drawable.guide_4;
                break;
            case 4:
                description = R.string.intro_text_5;
                image = R.drawable.guide_5;
                break;
        }

        // FragmentStatePagerAdapter may destroy pages that are off screen and call getItem again,
        // so each call builds a fresh fragment.
        return UserGuideFragment.newInstance(description, image);
    }

    @Override
    public int getCount() {
        return mItemsCount;
    }

}
