/*
 * Shows the details of one membership card. The card id comes from the launching intent's
 * "MEMBERCARDID" extra, and a request is made only if the device is online. The GET response is
 * parsed into CardDetailBean. A code of 1 fills the text views and the picture; any other code
 * shows the server's message as a toast. The card's category id is kept from that response, and
 * both package rows forward it to ClassPackageActivity, so those rows do nothing until a load
 * succeeds.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.ClassPackageActivity;
import com.evletix.hdbeta.mine.bean.CardDetailBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

/**
 * 会员卡详情页
 */

public class MemberCardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.tv_cardNumber)
    TextView tvCardNumber;
    @BindView(R.id.tv_cardCreateAt)
    TextView tvCardCreateAt;
    @BindView(R.id.tv_timeLimit)
    TextView tvTimeLimit;
    @BindView(R.id.tv_lastTime)
    TextView tvLastTime;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_leaveRecordDay)
    TextView tvLeaveRecordDay;
    @BindView(R.id.tv_activeTime)
    TextView tvActiveTime;
    @BindView(R.id.tv_venueName)
    TextView tvVenueName;
    @BindView(R.id.iv_cardPic)
    ImageView ivCardPic;

    /**
     * Stays null until showData receives non-null data; viewClick checks it, so taps that come
     * before a successful load open nothing.
     */
    private String cardCategoryId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_membercard_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("会员卡详情");
        Intent intent = getIntent();
        String id = intent.getStringExtra("MEMBERCARDID");
        // When offline, no request is made and none is retried later, so the views keep their
        // layout defaults.
        if (NetUtil.isNetworkConnected()) {
            getCardDetail(id);
        }
    }

    /**
     * 获取会员卡详情
     *
     * @param cardId
     */
    private void getCardDetail(String cardId) {
        showDia();
        // The card id is appended to the query as is, with memberId left empty; if the extra is
        // absent, string concatenation inserts the text "null".
        String url = "http://api.example/v1/api-member/get-member-info?memberId=&memberCardId=" + cardId;
        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                // Returns the body unchanged, so onSuccess receives raw JSON text and parses it
                // itself.
                return json;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is closed before parsing, so it is dismissed on both the success
                // branch and the error-message branch.
                cancelDia();
                CardDetailBean cardDetailBean = ParseUtils.parseJson(result, CardDetailBean.class);
                // Only a code of exactly 1 counts as success; every other code shows the server
                // message and leaves the views untouched.
                if (cardDetailBean.getCode() == 1) {
                    CardDetailBean.DataBean data = cardDetailBean.getData();
                    showData(data);
                } else {
                    UIUtils.showT(cardDetailBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // After the base handling, failure only dismisses the loading dialog; there is no
                // retry.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    private void showData(CardDetailBean.DataBean data) {
        // Null data leaves every view and cardCategoryId as they were.
        if (data != null) {
            cardCategoryId = data.getCardCategoryId();
            tvCardName.setText(data.getCardName());
            tvCardNumber.setText(data.getCardNumber());
            tvTimeLimit.setText(data.getTimeLimit().getDate());
            tvCardCreateAt.setText(data.getCreateAt());
            // Appends the currency unit, so a description of "200" is shown as "200元".
            tvBalance.setText(data.getMoneyDescribe() + "元");
            tvLastTime.setText(data.getTimeDescribe());
            // Appending an empty string turns the value into text before setText; for example, 5
            // is shown as "5".
            tvSurplus.setText(data.getSurplus() + "");
            // Combines two fields, so 2 leave times and 30 recorded days appear as "2次/30天".
            tvLeaveRecordDay.setText(data.getLeaveTimes() + "次/" + data.getLeaveRecordDay() + "天");
            tvActiveTime.setText(data.getActiveTime());
            tvVenueName.setText(data.getVenueName());

            GlideUtils.loadImageViewLoding(data.getPic(), ivCardPic, R.mipmap.iv_card, R.mipmap.iv_error_normal);
        }
    }

    @OnClick({R.id.ll_courseSetMeal, R.id.ll_serviceSetMeal})
    public void viewClick(View view) {
        // Both rows open ClassPackageActivity with the same category id; they differ only in the
        // TAG extra, which is 0 for the course row and 1 for the service row.
        switch (view.getId()) {
            case R.id.ll_courseSetMeal:
                if (!StringUtil.isNullOrEmpty(cardCategoryId)) {
                    Intent intent = new Intent(this, ClassPackageActivity.class);
                    intent.putExtra("TAG", 0);
                    intent.putExtra("CARDCATEGORYID", cardCategoryId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_serviceSetMeal:
                if (!StringUtil.isNullOrEmpty(cardCategoryId)) {
                    Intent intent = new Intent(this, ClassPackageActivity.class);
                    intent.putExtra("TAG", 1);
                    intent.putExtra("CARDCATEGORYID", cardCategoryId);
                    startActivity(intent);
                }
                break;
        }
    }
}
