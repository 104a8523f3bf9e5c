/*
 * Serves a list of fragments and their tab titles to a ViewPager through a state-saving pager
 * adapter. Both lists are kept by reference, and the page count comes from the fragment list
 * alone.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList = null;
    private List<String> mTitles;

    public PrivatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> titles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment instead of throwing.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position whenever the list is non-empty, so there must be at least as
        // many titles as fragments.
        return mTitles != null && mTitles.size() > 0 ? mTitles.get(position) : null;
    }
}
