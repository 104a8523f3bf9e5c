/*
 * Shows the details of one class booking. The booking id and kind come from the launching intent;
 * the booking is fetched from the member API, and the header, status, course and venue views are
 * filled from the returned JSON. getOrderDetailData is the only loader. It runs at start when
 * online, on pull-to-refresh, after a successful cancellation, and when the check-in screen
 * returns result 2. Cancelling goes through a confirm dialog, then cancelOrder, then
 * cancelSuccess, which posts an event bus message, reloads and sets result 2 for the caller.
 * showData branches first on type ("1" package course, "2" small group class) and then on the
 * numeric status to choose labels, icons, times and which buttons are visible.
 */
package com.evletix.hdbeta.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.event.OperatorCourseMsg;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.VenueDetailActivity;
import com.evletix.hdbeta.privatelessons.adapter.CourseDetailTaoAdapter;
import com.evletix.hdbeta.privatelessons.bean.CourseDetailBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.evletix.hdbeta.view.MyListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the bound views, the screen keeps aboutId, type and venueId. venueId stays null until
 * the first successful showData.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_courseState)
    ImageView ivCourseState;
    @BindView(R.id.tv_orderState)
    TextView tvOrderState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;//下单时间
    @BindView(R.id.tv_courseDesc)
    TextView tvCourseDesc;
    @BindView(R.id.tv_coachName)
    TextView tvCoachName;
    @BindView(R.id.tv_mealName)
    TextView tvMealName;
    @BindView(R.id.tv_cancleOrder)
    TextView tvCancelOrder;
    @BindView(R.id.tv_venueName)
    TextView tvVenueName;
    @BindView(R.id.tv_venueAddress)
    TextView tvVenueAddress;
    @BindView(R.id.iv_coursePic)
    ImageView ivCoursePic;
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.iv_courseOne)
    ImageView ivCourseOne;
    @BindView(R.id.iv_courseTwo)
    ImageView ivCourseTwo;
    @BindView(R.id.iv_courseThree)
    ImageView ivCourseThree;
    @BindView(R.id.iv_courseFour)
    ImageView ivCourseFour;
    @BindView(R.id.iv_courseFive)
    ImageView ivCourseFive;
    @BindView(R.id.tv_classCount)
    TextView tvClassCount;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lv_course)
    MyListview lvCourse;
    /**
     * The button text also serves as state: viewClick compares it with the check-in label that
     * showData sets for status 1. Both strings must stay identical, or every click is sent as type
     * 1.
     */
    @BindView(R.id.btn_showCode)
    Button btnShowCode;//打卡二维码

    private String aboutId;//订单id
    /**
     * showData handles only "1" and "2". Any other value skips the course and status views, but
     * the venue views are still filled.
     */
    private String type;//订单类型 1.套餐课 2.小团课
    /**
     * Set from class_info.venue_id on every load and passed to VenueDetailActivity as the
     * "venueId" extra.
     */
    private String venueId;//场馆id
    /**
     * courseList is the adapter's backing list. showData clears and refills this same instance and
     * then notifies the adapter, so it must not be replaced by a new list.
     */
    CourseDetailTaoAdapter courseAdapter;
    List<CourseDetailBean> courseList;


    @Override
    public int getContentViewId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void initAllMembersView(Bundle SaveInstanceState) {
        // Order matters: initView reads aboutId and type from the intent, and the first request
        // built in initData uses aboutId.
        initView();
        initData();
    }

    private void initView() {
        setTitleText("订单详情");
        // Both values are read once here and reused by every later request and by showData's
        // branching.
        aboutId = UIUtils.getStr4Intent(this, "ABOUTID");
        type = UIUtils.getStr4Intent(this, "TYPE");
        // Keeps the page at the top when it opens.
        scrollView.scrollTo(0, 0);

        courseList = new ArrayList<>();
        courseAdapter = new CourseDetailTaoAdapter(this, courseList);
        lvCourse.setAdapter(courseAdapter);
        // Stops the nested list from taking focus, which inside a ScrollView can scroll the page
        // to the list.
        lvCourse.setFocusable(false);
    }

    private void initData() {

        // Pull-to-refresh reuses the same loader. Load-more is registered but does nothing.
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtil.isNetworkConnected()) {
                    getOrderDetailData();
                } else {
                    // Offline, no request will call endRefresh, so the spinner is stopped here
                    // directly.
                    refreshLayout.finishRefresh();
                    refreshLayout.setLoadmoreFinished(false);
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });

        // Offline at start, nothing is requested and the views keep their layout state until the
        // user pulls to refresh.
        if (NetUtil.isNetworkConnected()) {
            getOrderDetailData();
        }

    }


    /**
     * 获取订单详情
     */
    private void getOrderDetailData() {
        // The dialog opened here is closed in both onSuccess and onFailed, and both also stop the
        // refresh spinner. A JSON parse error after that is only printed.
        showDia();
        OkHttpManager.get("http://memberapi.gym.example/v1/about-class/view?id=" + aboutId, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                endRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code of 1 means success. Any other code shows the server's message. A
                    // success with no "data" object shows a "no data" toast.
                    if (jsonObject.optInt("code") == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            showData(data);
                        } else {
                            UIUtils.showT("暂无数据");
                        }
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * Rewrites the views on every load, so each branch sets visibility explicitly. For example,
     * with type "1" and status 3, the button shows the clock-out label, cancel is hidden, and
     * tvTime shows "end".
     */
    private void showData(JSONObject data) {
        JSONObject class_info = data.optJSONObject("class_info");
        // optLong gives 0 when "create_at" is missing. The value is turned into a string because
        // DateUtil takes the timestamp as text.
        tvOrderTime.setText("下单时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("create_at")), "yyyy-MM-dd HH:mm"));
        tvCoachName.setText("教练：" + data.optString("coach"));
        if (type.equals("2")) {//小团课
            tvClassName.setText("教室:" + data.optString("class_room") + "  座位:" + data.optString("seat_number") + "号");
            tvCourseName.setText(class_info.optString("course_name"));
            tvCourseDesc.setVisibility(View.GONE);
            tvMealName.setVisibility(View.GONE);

            GlideUtils.loadImageViewLoding(class_info.optString("course_pic"), ivCoursePic, 0, R.mipmap.iv_error_normal);

            // Status 2 (cancelled) gets the cancel icon and cancel_time. Every other status gets
            // the success icon. Only status 1 keeps the cancel link visible and shows "start".
            // Statuses 3 through 7 show "end". A status outside 1–7 leaves the label and time as
            // they were.
            if (data.optInt("status") == 2) {
                tvOrderState.setText("已取消");
                tvCancelOrder.setVisibility(View.GONE);
                ivCourseState.setImageResource(R.mipmap.icon_aboutcancel);
                tvTime.setText("取消时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("cancel_time")), "yyyy-MM-dd HH:mm"));
            } else {
                ivCourseState.setImageResource(R.mipmap.icon_aboutsuccess);
                if (data.optInt("status") == 3) {
                    tvOrderState.setText("上课中");
                    tvCancelOrder.setVisibility(View.GONE);
                    tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
                } else if (data.optInt("status") == 1) {
                    tvOrderState.setText("已预约");
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvTime.setText("开课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("start")), "yyyy-MM-dd HH:mm"));
                } else if (data.optInt("status") == 4) {
                    tvOrderState.setText("已下课");
                    tvCancelOrder.setVisibility(View.GONE);
                    tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
                } else if (data.optInt("status") == 5) {
                    tvOrderState.setText("已过期");
                    tvCancelOrder.setVisibility(View.GONE);
                    tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
                } else if (data.optInt("status") == 6) {
                    tvOrderState.setText("已爽约");
                    tvCancelOrder.setVisibility(View.GONE);
                    tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
                } else if (data.optInt("status") == 7) {
                    tvOrderState.setText("已爽约");
                    tvCancelOrder.setVisibility(View.GONE);
                    tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
                }
            }
            // Small group classes never show the code button, whatever their status.
            btnShowCode.setVisibility(View.GONE);// 小团课不显示二维码按钮
        } else if (type.equals("1")) {//套餐课
            // Cleared first so a refresh replaces the package rows instead of appending
            // duplicates.
            courseList.clear();

            tvCourseDesc.setVisibility(View.VISIBLE);
            tvMealName.setVisibility(View.VISIBLE);
            tvCourseName.setText(class_info.optString("productName"));
            // Example: chargeNum "3", courseName "Yoga" and classLength "60" give "第3节/Yoga/60分钟".
            tvCourseDesc.setText("第" + class_info.optString("chargeNum") + "节/" + class_info.optString("courseName") + "/" + class_info.optString("classLength") + "分钟");
            tvMealName.setText("套餐产品：" + class_info.optString("productName"));
            tvTotalPrice.setText("￥" + class_info.optString("totalPrice") + "/");
            tvClassCount.setText(class_info.optString("courseAmount") + "节");
            GlideUtils.loadImageViewLoding(class_info.optString("pic"), ivCoursePic, 0, R.mipmap.iv_error_normal);
            JSONArray jsonArray = class_info.optJSONArray("packageClass");
            // One CourseDetailBean is built per packageClass entry. Note that the JSON key
            // course_length is stored through setClass_length.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                CourseDetailBean bean = new CourseDetailBean();
                bean.setTimes(obj.optString("times"));
                bean.setName(obj.optString("name"));
                bean.setStatus(obj.optString("status"));
                bean.setClass_length(obj.optString("course_length"));
                bean.setSale_price(obj.optString("sale_price"));
                courseList.add(bean);
            }
            courseAdapter.notifyDataSetChanged();

            // For package courses, status 1 shows the button with the check-in label (sent as type
            // 0), and status 3 shows it with the clock-out label (type 1). Statuses 2, 4 and 6
            // hide it. Only statuses 2 and 6 set ivCourseState here. Statuses 5 and 7 match no
            // branch and leave these views unchanged.
            if (data.optInt("status") == 2) {
                btnShowCode.setVisibility(View.GONE);
                tvOrderState.setText("已取消");
                tvCancelOrder.setVisibility(View.GONE);
                ivCourseState.setImageResource(R.mipmap.icon_aboutcancel);
                tvTime.setText("取消时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("cancel_time")), "yyyy-MM-dd HH:mm"));
            } else if (data.optInt("status") == 3) {
                btnShowCode.setVisibility(View.VISIBLE);
                btnShowCode.setText("下课打卡");
                tvOrderState.setText("上课中");
                tvCancelOrder.setVisibility(View.GONE);
                tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
            } else if (data.optInt("status") == 1) {
                btnShowCode.setVisibility(View.VISIBLE);
                btnShowCode.setText("上课打卡");
                tvOrderState.setText("已预约");
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvTime.setText("上课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("start")), "yyyy-MM-dd HH:mm"));
            } else if (data.optInt("status") == 4) {
                btnShowCode.setVisibility(View.GONE);
                tvOrderState.setText("已下课");
                tvCancelOrder.setVisibility(View.GONE);
                tvTime.setText("下课时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
            } else if (data.optInt("status") == 6) {
                btnShowCode.setVisibility(View.GONE);
                tvOrderState.setText("已爽约");
                tvCancelOrder.setVisibility(View.GONE);
                ivCourseState.setImageResource(R.mipmap.icon_aboutcancel);
                tvTime.setText("爽约时间：" + DateUtil.timeStamp2Date(String.valueOf(data.optLong("end")), "yyyy-MM-dd HH:mm"));
            }
        }
        // Venue fields are read for both booking types. An empty or missing venue_address shows a
        // placeholder instead of blank text.
        venueId = class_info.optString("venue_id");
        tvVenueName.setText(class_info.optString("venue_name"));
        if (!StringUtil.isNullOrEmpty(class_info.optString("venue_address"))) {
            tvVenueAddress.setText(class_info.optString("venue_address"));
        } else {
            tvVenueAddress.setText("场馆地址:暂无数据");
        }
    }

    /**
     * Handles all three click targets, which the binding class routes here by view id.
     */
    @OnClick({R.id.tv_cancleOrder, R.id.rl_venueAddress, R.id.btn_showCode})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_showCode:
                Intent intent = new Intent(this, OrderCodeActivity.class);
                // The check-in label maps to type 0 and any other text maps to 1. Request code 1
                // is what onActivityResult checks for.
                if (btnShowCode.getText().toString().equals("上课打卡")) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("aboutId", aboutId);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_cancleOrder:
                MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "您确认要取消吗？", "确定", "取消",
                        new MAlertDialog.OnConfirmListener() {

                            @Override
                            public void onConfirmClick(String s) {
                                // Offline, confirming does nothing and the booking is left as is.
                                if (NetUtil.isNetworkConnected()) {
                                    // The dialog opened here is closed in cancelOrder's onSuccess
                                    // or onFailed.
                                    showDia();
                                    cancelOrder();
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, true);
                break;
            case R.id.rl_venueAddress:
                // Navigation is skipped while the venue name view is empty.
                if (!StringUtil.isNullOrEmpty(tvVenueName.getText().toString())) {
                    Intent intent1 = new Intent(this, VenueDetailActivity.class);
                    intent1.putExtra("venueId", venueId);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 取消订单接口
     */
    private void cancelOrder() {
        // The caller has already shown the progress dialog. Both callbacks close it. A code of 1
        // leads to cancelSuccess, and any other code shows the server's message.
        OkHttpManager.get("http://memberapi.gym.example/v1/api-about-record/cancel-about?aboutId=" + aboutId, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 1) {
                        cancelSuccess();
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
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

    private void cancelSuccess() {//取消预约成功
        // Tells event bus subscribers, using code 3355443 and OperatorCourseMsg(true), that a
        // booking changed. It then reloads this page and sets result 2 so the launching screen
        // sees the change too.
        EventBus.getDefault().post(new EventMessage<>(3355443, new OperatorCourseMsg(true)));
        // 刷新页面
        getOrderDetailData();
        setResult(2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2 from the code screen launched with request code 1 causes a reload. The
        // result is passed on to this activity's own caller.
        if (requestCode == 1 && resultCode == 2) {
            getOrderDetailData();
            setResult(2);
        }
    }

    /**
     * The null check covers a callback that arrives after the views were unbound. finishRefresh
     * runs only while a refresh is in progress, so the initial load leaves the layout untouched.
     */
    private void endRefresh() {
        if (srLayout != null && srLayout.isRefreshing()) {
            srLayout.finishRefresh();
        }
    }
}
