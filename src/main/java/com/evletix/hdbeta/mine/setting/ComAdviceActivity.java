/*
 * Screen offering two feedback routes. Tapping the app row opens AppAdviceActivity directly.
 * Tapping the venue row first shows a complaint dialog through MAlertDialog and opens
 * VenueAdviceActivity only when the user confirms it.
 */
package com.evletix.hdbeta.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.view.MAlertDialog;

/**
* 页面名称： 投诉、反馈列表
*/
public class ComAdviceActivity extends BaseActivity {
    @BindView(R.id.ll_App)
    LinearLayout mLlApp;
    @BindView(R.id.ll_venue)
    LinearLayout mLlVenue;

    @Override
    public int getContentViewId() {
        return R.layout.activity_comadvice;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
    }


    private void initView() {
        setTitleText("投诉、反馈");

    }

    /**
     * Both rows send their clicks here, and the clicked view's id picks the branch; any other id
     * falls through the switch and nothing happens.
     */
    @OnClick({R.id.ll_App, R.id.ll_venue})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_App:
                startActivity(new Intent(this, AppAdviceActivity.class));
                break;
            case R.id.ll_venue:
                MAlertDialog.showComplaint(ComAdviceActivity.this, new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String s) {
                        startActivity(new Intent(ComAdviceActivity.this, VenueAdviceActivity.class));
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                break;
        }
    }


}
