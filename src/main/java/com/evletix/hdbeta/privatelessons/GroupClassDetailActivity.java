/*
 * Shows one group course's details and controls whether it can be bought. On start it reads a
 * course id and a TAG flag from the launching intent and registers with EventBus. It then fetches
 * the course detail, both on start and on pull-to-refresh, and fills the views. For a logged-in
 * user, a successful detail load starts a second request for the member's cards at the current
 * venue. That result, together with whether the course has a price, decides whether the buy button
 * is enabled. Tapping buy sends a logged-out user to login, a user with a card to payment, and
 * anyone else to the card purchase list.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.card.BuyCardListActivity;
import com.evletix.hdbeta.privatelessons.adapter.GroupTaoAdapter;
import com.evletix.hdbeta.privatelessons.bean.GroupClassDetailBean;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.CircleTransform;
import com.evletix.hdbeta.view.MyListview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupClassDetailActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.iv_coursePic)
    ImageView ivCoursePic;
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.tv_courseType)
    TextView tvCoueseType;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lv_course)
    MyListview lvCourse;
    @BindView(R.id.tv_buyNum)
    TextView tvBuyNum;
    @BindView(R.id.tv_diffNum)
    TextView tvDiffNum;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.tv_courseDesrc)
    TextView tvCourseDesrc;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    private String courseId; // 课程ID
    private int tag = -1; // 为 1 时显示购买按钮
    /**
     * Set only by getAllCard and read by viewClick to choose between payment and the card list; it
     * stays false when the user is not logged in, and a failed card request leaves it unchanged.
     */
    private boolean hasCard; //是否有卡
    /**
     * Set in showCourseData only when the course is bought from a TAG 1 screen and not bought
     * already; getAllCard reads it, so a course without a price keeps the button disabled even
     * when the member has a card.
     */
    private boolean hasPrice;//是否有价格
    /**
     * Passed as the MONEY extra to payment; when a response has an empty price it keeps its
     * previous value, which is null before the first priced load.
     */
    private String money;//价格
    @Override
    public int getContentViewId() {
        return R.layout.activity_groupclass_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first because it reads courseId, which getCourseDetail puts into the
        // request.
        initView();

        initData();
    }

    private void initData() {
        // Load-more is left empty because the page is a single record; refresh reloads only when
        // online and otherwise just closes the refresh indicator so it does not keep spinning.
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(NetUtil.isNetworkConnected()){
                    getCourseDetail();
                }else{
                    endRefresh();
                }
            }
        });
        //判断网络，获取数据
        if(NetUtil.isNetworkConnected()){
            // The dialog opened here is closed by cancelDia in either callback of getCourseDetail;
            // with no network nothing is requested and the views stay empty until a
            // pull-to-refresh.
            showDia();
            getCourseDetail();
        }
    }

    /**
     * 获取当前场馆的会员卡
     */
    private void getAllCard() {
        // Phone and venue id come from stored login preferences, with an empty string when either
        // is missing, and the query always asks for type 1.
        String url = "http://memberapi.gymapp.example/v1/api-member/tencent-card"
                + "?mobile=" + spUtils.getString("login_phone", "")
                + "&venueId=" + spUtils.getString("login_venueId", "")
                + "&type=" + 1;

        OkHttpManager.get(url, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                // The loading dialog opened before this request is closed first, whatever the
                // result turns out to be.
                cancelDia();
                try {
                    JSONObject jObject = new JSONObject(response);
                    // Code 1 means success; any other code is handled the same way as an empty
                    // card list.
                    if (jObject.optInt("code") == 1) {
                        JSONArray jArray = jObject.getJSONArray("data");
                        if (jArray != null) {
                            // A non-empty card list enables the button only if hasPrice is also
                            // true, so both conditions are needed before buying.
                            if (jArray.length() > 0) {
                                hasCard = true;
                                if(hasPrice){
                                    btnBuy.setEnabled(true);
                                    btnBuy.setBackgroundResource(R.drawable.btn_selector_rec);
                                }else{
                                    btnBuy.setEnabled(false);
                                    btnBuy.setBackgroundResource(R.color.color_lightgrey);
                                }
                            } else {
                                hasCard = false;
                                btnBuy.setEnabled(false);
                                btnBuy.setBackgroundResource(R.color.color_lightgrey);
                                UIUtils.showT("当前场馆无卡不能购课");
                            }
                        }
                    } else {
                        hasCard = false;
                        btnBuy.setEnabled(false);
                        btnBuy.setBackgroundResource(R.color.color_lightgrey);
                        UIUtils.showT("当前场馆无卡不能购课");
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so hasCard and the button keep whatever
                    // state they had before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
                // A failed card request disables the button but leaves hasCard as it was.
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.color.color_lightgrey);
            }
        });

    }

    //收到刷新事件时关闭页面
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventComming(EventMessage msg) {
        // Only event type 5592405 is handled, and its data must be a Boolean, because the cast
        // throws on any other type and unboxing throws on null.
        if (msg.getType() == 5592405) {
            boolean refresh = (boolean) msg.getData();
            if (refresh) {
                finish();
            }
        }
    }

    private void initView() {
        setTitleText("课程详情");
        // These keys must match the extras set by the launching screen; GroupClassFragment sends
        // both, with TAG set to 1.
        courseId = UIUtils.getStr4Intent(this, "COURSERID");
        tag = UIUtils.getInt4Intent(this, "TAG");
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so a finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    private void getCourseDetail() {
        // Uses the courseId field, so after one successful load a refresh asks for the id the
        // server returned, not the one from the intent.
        String url = "http://memberapi.gymapp.example/v1/charge-class-number/view?id=" + courseId;
        OkHttpManager.get(url, ivCoursePic, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                endRefresh();
                // The whole response is parsed into a bean; code 1 means success, and any other
                // code shows the server's message.
                GroupClassDetailBean detailBean = ParseUtils.parseJson(response, GroupClassDetailBean.class);
                if (detailBean.getCode() == 1) {
                    if (detailBean.getData() != null) {
                        //展示课程详情数据
                        showCourseData(detailBean.getData());
                        // The card check runs only for logged-in users and only after
                        // showCourseData, so hasPrice is already set when the card callback reads
                        // it.
                        boolean loginState = spUtils.getBoolean("login_state", false);
                        if (loginState) {
                            // A fresh dialog covers the card request; getAllCard closes it in both
                            // of its callbacks.
                            showDia();
                            getAllCard();
                        }
                    }
                } else {
                    UIUtils.showT(detailBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        // srLayout becomes null once unbind clears the bindings, and finishRefresh is only called
        // while a refresh is actually running.
        if (srLayout != null && srLayout.isRefreshing()) {
            srLayout.finishRefresh();
        }
    }

    private void showCourseData(GroupClassDetailBean.DataBean dataBean) {
        // The course image is scaled to fit inside the view, then cropped to a circle and cached
        // on disk; the same placeholder is shown while loading and on failure.
        Glide.with(this)
                .load(dataBean.getCharge_class_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterInsideTransformation(this),new CircleTransform(this))
                .placeholder(R.mipmap.iv_error_normal)//加载中占位符
                .error(R.mipmap.iv_error_normal)//加载失败占位符
                .crossFade()
                .into(ivCoursePic);
        // The id from the response replaces the intent's id, and viewClick and later refreshes use
        // this value.
        courseId = dataBean.getId();
        // 课程名称
        tvCourseName.setText(dataBean.getCharge_class_name());
        // 编号
        tvNumber.setText("编号：" + dataBean.getClass_number());
        // 套餐
        tvMeal.setText(dataBean.getPeople_least() + "-" + dataBean.getPeople_most() + "人套餐");
        // 已购买人数及成团还差人数
        if (!StringUtil.isNullOrEmpty(dataBean.getSell_number()) && !StringUtil.isNullOrEmpty(dataBean.getSurplus())) {
            // Bought count is sell_number minus surplus; for example, 10 and 4 give 6 bought, and
            // with people_most 8 the text says 2 more are needed. Both strings must be integers,
            // or parseInt throws, and when either is empty both labels keep their old text.
            int buyNum = Integer.parseInt(dataBean.getSell_number()) - Integer.parseInt(dataBean.getSurplus());
            tvBuyNum.setText("已购买" + buyNum + "人");
            tvDiffNum.setText("还差" + (dataBean.getPeople_most() - buyNum) + "人组团成功");
        }
        // 地点
        if (!StringUtil.isNullOrEmpty(dataBean.getVenue_address())) {
            tvLocal.setText("地点：" + dataBean.getVenue_address());
        } else {
            tvLocal.setText("地点：暂无数据");
        }
        // 课程介绍
        tvCourseDesrc.setText(dataBean.getCharge_class_describe());
        // 课程套餐
        List<GroupClassDetailBean.DataBean.CoursePackageBean> packageBeanList = dataBean.getCourse_package();
        // A new adapter is built on every load, which replaces the package list from any earlier
        // load.
        GroupTaoAdapter groupTaoAdapter = new GroupTaoAdapter(this, packageBeanList);
        lvCourse.setAdapter(groupTaoAdapter);
        // 价格
        if(!StringUtil.isNullOrEmpty(dataBean.getPrice())){
            money = dataBean.getPrice();
            tvTotalPrice.setText("￥" + money + "/套");
        }
        // Types 1 and 2 differ only in the label text; any other type leaves the label, the button
        // visibility and hasPrice untouched.
        if (dataBean.getCharge_class_type() == 1) {
            tvCoueseType.setText("多课种产品");
            // The buy button appears only when the screen was opened with TAG 1; otherwise it is
            // hidden entirely.
            if (tag == 1) {
                btnBuy.setVisibility(View.VISIBLE);
                // had_buy 1 disables the button and changes its text without touching hasPrice, so
                // that flag keeps its earlier value, which is false on the first load.
                if (dataBean.getHad_buy() == 1) {
                    btnBuy.setEnabled(false);
                    btnBuy.setText("您已购买过");
                    btnBuy.setBackgroundResource(R.color.color_lightgrey);
                }else{
                    if(!StringUtil.isNullOrEmpty(dataBean.getPrice())){
                        hasPrice = true;
                    }else{
                        hasPrice = false;
                    }

                }
            } else {
                btnBuy.setVisibility(View.GONE);
            }
        } else if (dataBean.getCharge_class_type() == 2) {
            tvCoueseType.setText("单课种产品");
            if (tag == 1) {
                btnBuy.setVisibility(View.VISIBLE);
                if (dataBean.getHad_buy() == 1) {
                    btnBuy.setEnabled(false);
                    btnBuy.setText("您已购买过");
                    btnBuy.setBackgroundResource(R.color.color_lightgrey);
                }else{
                    if(!StringUtil.isNullOrEmpty(dataBean.getPrice())){
                        hasPrice = true;
                    }else{
                        hasPrice = false;
                    }

                }
            } else {
                btnBuy.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.btn_buy)
    public void viewClick() {
        // The login check comes first, so a logged-out user never reaches the course-id or card
        // checks.
        boolean loginState = spUtils.getBoolean("login_state", false);
        if (!loginState) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("CANCHANGE", 1);
            startActivity(intent);
            // The login screen opens with a custom enter animation and no exit animation.
            overridePendingTransition(R.anim.activity_open, 0);
        } else {
            if (!StringUtil.isNullOrEmpty(courseId)) {
                // A member with a card goes to payment with TAG 4, the displayed course name, the
                // course id, the price text and the stored member id.
                if (hasCard) {
                    Intent payIntent = new Intent(this, PayForActivity.class);
                    payIntent.putExtra("TAG",4);
                    payIntent.putExtra("CLASSNAME",tvCourseName.getText().toString());
                    payIntent.putExtra("TYPEID",courseId);
                    payIntent.putExtra("MONEY",money);
                    payIntent.putExtra("memberId",spUtils.getString("id", ""));
                    startActivity(payIntent);
                }else{
                    // hasCard is false here, either because the card check found no card or
                    // because it never ran, so the user is sent to buy a card.
                    Intent buyCardIntent = new Intent(this,BuyCardListActivity.class);
                    startActivity(buyCardIntent);
                }
            } else {
                // An empty courseId means no id arrived in the intent or the response, so the user
                // is asked to refresh.
                UIUtils.showT("请刷新当前页面");
            }

        }
    }


}
