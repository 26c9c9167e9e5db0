/*
 * Serves a ViewPager from a list of fragments the caller keeps; the count follows the list's live
 * size.
 */
package com.solrodex.baseapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Size taken at construction, which needs a non-null list; getItem returns null once the list
     * has shrunk below it, for example from 3 fragments to 2.
     */
    private int fragmentCount = -1;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentCount = fragments.size();
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() >= fragmentCount)
            return fragments.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
