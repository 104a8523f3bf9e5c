/*
 * Placeholder fragment that only gives BaseFragment the fragment_scan layout; its view and data
 * hooks do nothing.
 */
package com.evletix.hdbeta.scan;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;

public class ScanFragment extends BaseFragment {

    public static ScanFragment newInstance(){
        return new ScanFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
