/*
 * Hosts two swipeable pages, a coach list and a group-class list, in a ViewPager linked to a
 * TabLayout.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.privatelessons.adapter.TitleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivateClassFragment extends BaseFragment {

    @BindView(R.id.top_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static PrivateClassFragment newInstance() {
        return new PrivateClassFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privateclass;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The titles are passed in the same order as the pages in this list. The child fragment
        // manager keeps the pages nested under this fragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CoachListFragment());
        fragments.add(new GroupClassFragment());
        TitleFragmentPagerAdapter titleFragmentPagerAdapter = new TitleFragmentPagerAdapter
                (getChildFragmentManager(), fragments, new String[]{"私教课", "小团体课"});
        viewPager.setAdapter(titleFragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        mTabLayout.setupWithViewPager(viewPager);
    }

}
