/*
 * Sets a fixed title and shows the app's version, taken from UIUtils.getVersion, on the about
 * screen.
 */
package com.evletix.hdbeta.mine.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.utils.UIUtils;

public class AboutOurActivity extends BaseActivity{
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @Override
    public int getContentViewId() {
        return R.layout.activity_aboutour;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("关于我们");
        // Depends on tvVersionName having been bound before this runs.
        tvVersionName.setText("版本"+ UIUtils.getVersion());
    }
}
