/*
 * Provides the three pager pages: the map at 0, the places list with large items at 1, and the
 * places list with small items at 2. Each fragment is created on its first getItem call and stored
 * in mFragments by position. Later calls return that same instance, which MainActivity's back
 * handling relies on to reach the map. getItem returns null for an index outside 0 to 2, and
 * getCount fixes the page count at 3.
 */
package com.cynerix.android.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.cynerix.android.R;
import com.cynerix.android.main.list.PlacesFragment;
import com.cynerix.android.main.map.MapFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by page position, and holds at most one fragment for each of the three positions.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return mapFragment(index);
            case 1:
                return listFragmentLarge(index);
            case 2:
                return listFragmentSmall(index);
        }

        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }


    // Internal


    private Fragment mapFragment(int position) {
        if (mFragments.get(position) == null) {
            mFragments.put(position, new MapFragment());
        }
        return mFragments.get(position);
    }

    private Fragment listFragmentLarge(int position) {
        if (mFragments.get(position) == null) {
            mFragments.put(position, PlacesFragment.newInstance(R.layout.place_item_large, null));
        }
        return mFragments.get(position);
    }

    private Fragment listFragmentSmall(int position) {
        if (mFragments.get(position) == null) {
            mFragments.put(position, PlacesFragment.newInstance(R.layout.place_item_small, null));
        }
        return mFragments.get(position);
    }

}
