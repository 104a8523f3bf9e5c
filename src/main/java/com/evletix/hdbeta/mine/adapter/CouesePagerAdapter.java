/*
 * Supplies a pager with a fixed list of fragments and matching tab titles. The fragment list gives
 * the page count, and the titles array is read at the same position.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouesePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = null;
    private String[] titles;
    /**
     * 构造方法
     * @param fm  FM
     * @param listFragment List<Fragment>
     */
    public CouesePagerAdapter(FragmentManager fm, List<Fragment> listFragment,final String[] titles) {
        super(fm);
        this.mFragmentList = listFragment;
        this.titles=titles;
    }

    /**
     * 获取指定位置的Fragment，越界时返回第一个
     * @param position position
     * @return 对应的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment instead of throwing.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    /**
     * 总页数
     * @return 总页数
     */
    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, not from titles.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles array gives every page a null title instead of indexing into it.
        if(titles!=null&&titles.length>0)
        return titles[position];
        else
        return null;
    }
}
