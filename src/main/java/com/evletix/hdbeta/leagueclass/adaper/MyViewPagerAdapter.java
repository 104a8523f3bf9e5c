/*
 * Serves a fixed list of fragments, with optional titles, to a ViewPager, while
 * FragmentStatePagerAdapter saves and restores each page's state. The page count is the size of
 * the fragment list, and titles are read at the same positions.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

// Description : 带标题的Fragment ViewPagerAdapter
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList = null;
    private List<String> mTitles = null;

    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titles) {
        super(fm);
        mFragmentList = fragmentList;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns the first fragment instead of throwing. For example,
        // with two fragments, position 3 gives fragment 0.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives every page a null title.
        if (mTitles != null && mTitles.size() > 0) {
            return mTitles.get(position);
        }

        return null;
    }
}
