/*
 * Builds the message tab page. Two TabNotifyFragment instances, one per tab title, are placed in a
 * NoPreloadViewPager through MyViewPagerAdapter, and a tab strip and an underline indicator both
 * follow the pager. The titles and fragments are kept in two parallel lists, so their indices must
 * match.
 */
package com.evletix.hdbeta.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.leagueclass.adaper.MyViewPagerAdapter;
import com.evletix.hdbeta.view.UnderlinePageIndicatorEx;
import com.viewpagerindicator.NoPreloadViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.tab_viewpager)
    NoPreloadViewPager viewPager;
    @BindView(R.id.underline_indicator)
    UnderlinePageIndicatorEx underlinePageIndicator;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<String> mTabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * No arguments are set here; the tab setup happens in initView.
     */
    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        mTabTitles = new ArrayList<String>();
        mFragmentList = new ArrayList<Fragment>();
        //添加Tab名称
        mTabTitles.add("约课消息");
        mTabTitles.add("通知");
        //添加fragment
        Fragment msgFragment = new TabNotifyFragment();
        Bundle msgBundle = new Bundle();
        // Each instance gets a different "notify" value, 0 here and 1 for the second, in the same
        // order as the tab titles.
        msgBundle.putInt("notify", 0);
        msgFragment.setArguments(msgBundle);
        mFragmentList.add(msgFragment);

        Fragment notifyFragment = new TabNotifyFragment();
        Bundle notifyBundle = new Bundle();
        notifyBundle.putInt("notify", 1);
        notifyFragment.setArguments(notifyBundle);
        mFragmentList.add(notifyFragment);
        //实例化适配器
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTabTitles);
        //添加适配器
        viewPager.setAdapter(adapter);
        //添加滑动指示器(取标题栏下的tab滑动)
        indicator.setVisibility(View.VISIBLE);
        // Both indicators start on page 0.
        indicator.setViewPager(viewPager, 0);
        //取内容下的tab滑动
        underlinePageIndicator.setViewPager(viewPager, 0);
        underlinePageIndicator.setFades(false);
        // Page changes reach the underline indicator through the tab strip's listener, which keeps
        // the two indicators in step.
        indicator.setOnPageChangeListener(underlinePageIndicator);
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

}
