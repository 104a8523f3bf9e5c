/*
 * Hosts two course lists, private classes and small-group classes, as swipeable pages under a tab
 * bar. The toolbar back button closes the screen. On setup it builds the two fragments, gives them
 * and their tab titles to a pager adapter, and links the tab bar to the pager.
 */
package com.evletix.hdbeta.mine.course;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.mine.adapter.CouesePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MyCourseActivity extends BaseActivity {
    @BindView(R.id.top_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // The fragment order must match the titles array: index 0 is the private list and index 1
        // is the group list.
        List<Fragment> list = new ArrayList<>();
        list.add(new MyPrivateFragment());
        list.add(new MyGroupClassFragment());
        CouesePagerAdapter adapter = new CouesePagerAdapter(getSupportFragmentManager(), list, new String[]{"私教课", "小团体课"});
        viewPager.setAdapter(adapter);
        // Runs after setAdapter, so the tab bar can build its tabs from the pager's adapter.
        mTabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.iv_toolbarBack})
    public void viewClick() {
        this.finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_course;
    }
}
