/*
 * Shows one coach's profile and up to two of that coach's private-class cards, and routes taps on
 * the cards to the detail or full-list screens. initData reads the coach id from the intent, then
 * starts two independent requests, and only when the network is connected. getData fills the
 * profile header through showData(CoachBean). getPrivateClass fills the class cards through
 * showData(PrivateClassBackBean), which stores the shown entries in privateClassBean1 and
 * privateClassBean2. viewClick later reads those entries to forward a course id and picture, and
 * forwards coachId on each navigation.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.privatelessons.bean.CoachBean;
import com.evletix.hdbeta.privatelessons.bean.PrivateClassBackBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PriCoachDetailActivity extends BaseActivity {

    @BindView(R.id.iv_coachPic)
    ImageView ivCoachPic;
    @BindView(R.id.tv_coachName)
    TextView tvCoachName;
    @BindView(R.id.tv_coachDesc)
    TextView tvCoachDesc;
    @BindView(R.id.rl_private1)
    RelativeLayout rlPrivate1;
    @BindView(R.id.iv_coursePic1)
    ImageView ivCoursePic1;
    @BindView(R.id.privateClass1)
    TextView tvPrivateClass1;
    @BindView(R.id.ll_money1)
    LinearLayout llMoney1;
    @BindView(R.id.tv_totalPrice1)
    TextView tvTotalPrice1;
    @BindView(R.id.tv_classCount1)
    TextView tvClassCount1;
    @BindView(R.id.rl_private2)
    RelativeLayout rlPrivate2;
    @BindView(R.id.iv_coursePic2)
    ImageView ivCoursePic2;
    @BindView(R.id.privateClass2)
    TextView tvPrivateClass2;
    @BindView(R.id.ll_money2)
    LinearLayout llMoney2;
    @BindView(R.id.tv_totalPrice2)
    TextView tvTotalPrice2;
    @BindView(R.id.tv_classCount2)
    TextView tvClassCount2;
    @BindView(R.id.tv_moreClass)
    TextView tvPriMore;

    /**
     * Read from the COACHID intent extra in initData, put into the coach-detail query, and passed
     * unchanged to each screen that viewClick opens.
     */
    String coachId;
    /**
     * Entries shown in the first and second card. They are assigned only in showData, so they stay
     * null until the class request succeeds with one entry (first only) or at least two entries
     * (both).
     */
    private PrivateClassBackBean.PrivateClassBean privateClassBean1;
    private PrivateClassBackBean.PrivateClassBean privateClassBean2;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pricoachdetails;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("教练详情");
        initData();
    }

    private void initData() {
        coachId = UIUtils.getStr4Intent(this, "COACHID");
        // When offline, neither request is sent and nothing here reports it, so the screen keeps
        // its layout defaults.
        if(NetUtil.isNetworkConnected()){
            getData();
            getPrivateClass();
        }
    }

    private void getPrivateClass() {
        // Each request opens and closes the loading dialog on its own, and cancelDia runs on both
        // the success and the failure path.
        showDia();
        // The query carries the venue id saved under login_venueId, or an empty string if none is
        // saved, plus fixed paging and client parameters.
        OkHttpManager.get("http://memberapi.gym.example/v1/api-private/get-all-private-class?venueId="
                + spUtils.getString("login_venueId", "") + "&type=maibu&versionNum=111&requestType=ios&page=0", requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                // Returns the body unchanged, so onSuccess receives the raw JSON text to parse.
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                PrivateClassBackBean priBackBean = ParseUtils.parseJson(result, PrivateClassBackBean.class);
                // Code 1 means success: the more-classes link is enabled here, and showData then
                // decides whether it is visible. Any other code shows the server's message as a
                // toast.
                if (priBackBean.getCode() == 1) {
                    tvPriMore.setEnabled(true);
                    showData(priBackBean);
                } else {
                    UIUtils.showT(priBackBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * Picks a layout by list size. Two or more entries fill both cards, and the more link shows
     * only when a third entry exists (size 3 shows it, size 2 hides it). Exactly one entry fills
     * the first card and hides the rest. A null or empty list changes nothing.
     */
    private void showData(PrivateClassBackBean priBackBean) {
        if (priBackBean.getData() != null) {
            if (priBackBean.getData().size() >= 2) {
                rlPrivate1.setVisibility(View.VISIBLE);
                rlPrivate2.setVisibility(View.VISIBLE);
                if (priBackBean.getData().size() == 2){
                    tvPriMore.setVisibility(View.GONE);
                }else {
                    tvPriMore.setVisibility(View.VISIBLE);
                }
                privateClassBean1 = priBackBean.getData().get(0);
                privateClassBean2 = priBackBean.getData().get(1);
                GlideUtils.loadImageViewLoding(privateClassBean1.getPic(), ivCoursePic1, R.mipmap.iv_error_normal, R.mipmap.iv_error_normal);
                GlideUtils.loadImageViewLoding(privateClassBean2.getPic(), ivCoursePic2, R.mipmap.iv_error_normal, R.mipmap.iv_error_normal);

                // The price row is hidden when the price is missing or equals the literal
                // placeholder text. Otherwise the price gets a currency-sign prefix and a unit
                // suffix chosen by type: price "300" with type 2 shows ￥300 with the type-2
                // suffix. A type other than 1 or 2 leaves the suffix view's existing text.
                if (StringUtil.isNullOrEmpty(privateClassBean1.getTotalPrice()) || TextUtils.equals(privateClassBean1.getTotalPrice(), "暂无数据")) {
                    llMoney1.setVisibility(View.GONE);
                } else {
                    llMoney1.setVisibility(View.VISIBLE);
                    tvTotalPrice1.setText("￥" + privateClassBean1.getTotalPrice());
                    if (privateClassBean1.getType() == 1){
                        tvClassCount1.setText("/套");
                    }else if (privateClassBean1.getType() == 2){
                        tvClassCount1.setText("/节");
                    }
                }
                // Same price rule as the first card, applied to the second entry's own views.
                if (StringUtil.isNullOrEmpty(privateClassBean2.getTotalPrice()) || TextUtils.equals(privateClassBean2.getTotalPrice(), "暂无数据")) {
                    llMoney2.setVisibility(View.GONE);
                } else {
                    llMoney2.setVisibility(View.VISIBLE);
                    tvTotalPrice2.setText("￥" + privateClassBean2.getTotalPrice());
                    if (privateClassBean2.getType() == 1){
                        tvClassCount2.setText("/套");
                    }else if (privateClassBean2.getType() == 2){
                        tvClassCount2.setText("/节");
                    }
                }
                tvPrivateClass1.setText(privateClassBean1.getName());
                tvPrivateClass2.setText(privateClassBean2.getName());
            }else if (priBackBean.getData().size() == 1){
                rlPrivate1.setVisibility(View.VISIBLE);
                rlPrivate2.setVisibility(View.GONE);
                tvPriMore.setVisibility(View.GONE);
                privateClassBean1 = priBackBean.getData().get(0);
                GlideUtils.loadImageViewLoding(privateClassBean1.getPic(), ivCoursePic1, R.mipmap.iv_error_normal, R.mipmap.iv_error_normal);
                if (StringUtil.isNullOrEmpty(privateClassBean1.getTotalPrice()) || TextUtils.equals(privateClassBean1.getTotalPrice(), "暂无数据")) {
                    llMoney1.setVisibility(View.GONE);
                } else {
                    llMoney1.setVisibility(View.VISIBLE);
                    tvTotalPrice1.setText("￥" + privateClassBean1.getTotalPrice());
                    if (privateClassBean1.getType() == 1){
                        tvClassCount1.setText("/套");
                    }else if (privateClassBean1.getType() == 2){
                        tvClassCount1.setText("/节");
                    }
                }

                tvPrivateClass1.setText(privateClassBean1.getName());
            }
        }
    }

    /**
     * Each card forwards its course id, its picture, the coach id and TAG 0. The more link opens
     * the full class list for the same coach. The card cases read privateClassBean1 or
     * privateClassBean2, which hold values only after class data has been shown.
     */
    @OnClick({R.id.rl_private1, R.id.rl_private2, R.id.tv_moreClass})
    public void viewClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            case R.id.rl_private1:
                it = new Intent(this, PrivateClassDetailActivity.class);
                it.putExtra("COURSEID", privateClassBean1.getId());
                it.putExtra("TAG", 0);
                it.putExtra("PIC", privateClassBean1.getPic());
                it.putExtra("COACHID", coachId);
                startActivity(it);
                break;
            case R.id.rl_private2:
                it = new Intent(this, PrivateClassDetailActivity.class);
                it.putExtra("COURSEID", privateClassBean2.getId());
                it.putExtra("TAG", 0);
                it.putExtra("PIC", privateClassBean2.getPic());
                it.putExtra("COACHID", coachId);
                startActivity(it);
                break;
            case R.id.tv_moreClass:
                it = new Intent(this, PrivateClassListActivity.class);
                it.putExtra("COACHID", coachId);
                startActivity(it);
                break;
        }
    }

    private void getData() {
        showDia();
        // The coach id is concatenated into the query as it is.
        OkHttpManager.get("http://memberapi.gym.example/v1/api-coach/get-coach-detail?id=" + coachId + "&requestType=ios", requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so a malformed body still leaves no
                // spinner. A JSONException is only printed.
                cancelDia();
                try {
                    JSONObject obj = new JSONObject(result);
                    // The envelope is read by hand. Only when the code is 1 and the data member is
                    // non-empty is that member parsed into a CoachBean; any other code shows the
                    // message field as a toast.
                    if (obj.optInt("code") == 1) {
                        String data = obj.optString("data");
                        if (!StringUtil.isNullOrEmpty(data)) {
                            CoachBean coachBean = ParseUtils.parseJson(data, CoachBean.class);
                            showData(coachBean);
                        }
                    } else {
                        UIUtils.showT(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * Loads the coach picture as a circular image and sets the name and intro only when they are
     * non-empty, so missing values leave the layout's default text.
     */
    private void showData(CoachBean coachBean) {
        GlideUtils.GuideCircleImageView(this, coachBean.getCoachPic(), ivCoachPic);

        if (!StringUtil.isNullOrEmpty(coachBean.getName()))
            tvCoachName.setText(coachBean.getName());
        if (!StringUtil.isNullOrEmpty(coachBean.getIntro()))
            tvCoachDesc.setText(coachBean.getIntro());
    }
}
