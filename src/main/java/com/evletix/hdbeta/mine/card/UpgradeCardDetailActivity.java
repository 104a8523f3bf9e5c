/*
 * Shows the details of an upgradable card and opens the payment screen from its upgrade button. On
 * setup it sets the title and makes one GET request, but only when the network is connected, and
 * shows a progress dialog while it waits. The response is parsed into a CardDetailBean. On code 1
 * its data fills the name, time limit and leave views. Any other code shows the server message as
 * a toast, and a failed request only closes the dialog.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.bean.CardDetailBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;

/**
 * 可升级卡详情
 */
public class UpgradeCardDetailActivity extends BaseActivity {

    /**
     * Filled in by UpgradeCardDetailActivity_ViewBinding. showData writes only the first three of
     * these text views.
     */
    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.tv_timeLimit)
    TextView tvTimeLimit;
    @BindView(R.id.tv_leaveRecordDay)
    TextView tvLeaveRecordDay;
    @BindView(R.id.tv_serviceSeat)
    TextView tvServiceSeat;
    @BindView(R.id.tv_courseSeat)
    TextView tvCourseSeat;
    @BindView(R.id.btn_upgrade)
    Button btnUpgrade;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("XXX卡");
        // Read from the CARDID extra, and null when the starting intent carries no such extra.
        String cardId = getIntent().getStringExtra("CARDID");
        // With no connection, no request is made and the views keep whatever they already held.
        if (NetUtil.isNetworkConnected()) getUpgradeCardDetail(cardId);
    }

    private void getUpgradeCardDetail(final String cardId) {
        // Both onSuccess and onFailed close the dialog opened here, so every finished request
        // dismisses it.
        showDia();
        spUtils.getString("id", "");
        OkHttpManager.get("", mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                // Passes the raw body through unchanged, because onSuccess does the JSON parsing.
                return result;
            }

            @Override
            public void onSuccess(String s) {
                cancelDia();
                CardDetailBean bean = ParseUtils.parseJson(s, CardDetailBean.class);
                // Code 1 marks success. Any other code carries a message that is shown to the
                // user.
                if (bean.getCode() == 1) {
                    CardDetailBean.DataBean data = bean.getData();
                    showData(data);
                } else {
                    UIUtils.showT(bean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    private void showData(CardDetailBean.DataBean data) {
        // A response with no data object leaves the screen unchanged.
        if (data != null) {
            tvCardName.setText(data.getCardName());
            tvTimeLimit.setText(data.getTimeLimit().getDate());
            // Joins two fields. For example, leaveTimes 3 and leaveRecordDay 30 give "3次/30天".
            tvLeaveRecordDay.setText(data.getLeaveTimes() + "次/" + data.getLeaveRecordDay() + "天");
        }
    }

    @OnClick({R.id.btn_upgrade})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upgrade:
                // Starts the payment screen with no extras.
                startActivity(new Intent(this, PayForActivity.class));
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_upgradecarddetail;
    }
}
