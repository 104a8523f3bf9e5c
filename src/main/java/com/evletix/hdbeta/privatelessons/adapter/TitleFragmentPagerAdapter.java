/*
 * Serves a list of fragments, with optional titles, to a ViewPager through an adapter that keeps
 * created fragments in the fragment manager. The two-argument constructor leaves titles null, so
 * getPageTitle then returns null for every page.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = null;
    private String[] titles;

    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;

    }

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.titles = titles;

    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a non-empty array the title is read by position, so the array must be at least as
        // long as the fragment list.
        return titles != null && titles.length > 0 ? titles[position] : null;
    }
}
