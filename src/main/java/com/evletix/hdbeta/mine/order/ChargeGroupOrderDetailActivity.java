/*
 * Shows the details of one booked paid group class and lets the user cancel the booking. Setup
 * reads the booking id from the intent and wires pull-to-refresh. If the device is online, it
 * shows a progress dialog and fetches the detail, and showCourseData fills the views from the
 * parsed response. Cancelling runs through a confirmation dialog and a cancel request for the same
 * id; on success the screen fetches the detail again and sets result code 2. Both requests share
 * the progress dialog, and each of their callbacks closes it.
 */
package com.evletix.hdbeta.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.message.adapter.MsgGroupCourseAdapter;
import com.evletix.hdbeta.message.bean.MessageDetailBean;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.CircleTransform;
import com.evletix.hdbeta.view.MAlertDialog;
import com.evletix.hdbeta.view.MyListview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeGroupOrderDetailActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.iv_coursePic)
    ImageView ivCoursePic;
    @BindView(R.id.tv_productName)
    TextView tvProductName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.tv_courseState)
    TextView tvCourseState;
    @BindView(R.id.tv_courseType)
    TextView tvCoueseType;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lv_course)
    MyListview lvCourse;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.tv_courseDesrc)
    TextView tvCourseDesrc;
    @BindView(R.id.ll_cancelOrder)
    LinearLayout llCancelOrder;
    @BindView(R.id.tv_cancleOrder)
    TextView tvCancelOrder;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_courseLength)
    TextView tvCoueseLength;
    @BindView(R.id.tv_operatorTime)
    TextView tvOperatorTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_aboutNum)
    TextView tvAboutNum;

    /**
     * Booking id read from the "ABOUTID" intent extra; both request URLs append it as is, so it
     * has to be set before any request runs.
     */
    private String aboutId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chargegroup_order;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must come first, because initData can start a request at once and that URL
        // needs aboutId.
        initView();
        initData();
    }

    private void initData() {
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Offline, the refresh spinner is stopped without a request, and
                // setLoadmoreFinished(false) leaves load-more enabled.
                if (NetUtil.isNetworkConnected()) {
                    getOrderDetailData();
                } else {
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }
            }

            // Left empty: the screen shows a single record, so there is nothing to page.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        // The first load happens only when connected; offline the layout stays unfilled until the
        // user pulls to refresh.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getOrderDetailData();
        }
    }

    private void initView() {
        setTitleText("订单详情");
        aboutId = UIUtils.getStr4Intent(this, "ABOUTID");
        // Keeps the course list from taking focus, so the nested list does not grab focus away
        // from the rest of the layout.
        lvCourse.setFocusable(false);
    }

    private void getOrderDetailData() {
        // analyseResult hands the body back unchanged, and onSuccess does the JSON parsing.
        OkHttpManager.get("http://memberapi.gymapp.example/v1/about-class/view?id=" + aboutId, requestTag,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String response) {
                        return response;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog and spinner are closed before parsing, so they close whatever
                        // code comes back. Code 1 with data fills the views, code 1 with null data
                        // shows a "no data" toast, and any other code toasts the server message.
                        cancelDia();
                        endRefresh();
                        MessageDetailBean bean = ParseUtils.parseJson(result, MessageDetailBean.class);
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                showCourseData(bean.getData());
                            } else {
                                UIUtils.showT("暂无数据");
                            }
                        } else {
                            UIUtils.showT(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detail) {
                        // After the base failure handling, only the dialog and spinner are closed;
                        // the views keep whatever they showed before.
                        super.onFailed(code, message, detail);
                        cancelDia();
                        endRefresh();
                    }
                });
    }

    /**
     * Expects getClass_info() and getTimes() to be non-null, since both are dereferenced without
     * checks.
     */
    private void showCourseData(MessageDetailBean.DataBean data) {
        // The picture is cached on disk, fitted center-inside, then cropped to a circle; one
        // drawable serves as both placeholder and error image.
        Glide.with(this).load(data.getClass_info().getCharge_class_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterInsideTransformation(this), new CircleTransform(this))
                .placeholder(R.mipmap.iv_error_normal)
                .error(R.mipmap.iv_error_normal).crossFade().into(ivCoursePic);
        // Status 2 shows the cancel time, 1 and 3 show the start time, and 4 shows the end time.
        // Only status 1 shows the cancel row. Any other status leaves these views as the last
        // fetch set them; for example, after a successful cancel the re-fetch returns 2 and the
        // cancel row hides.
        if (data.getStatus() == 2) {
            //已取消
            tvCourseState.setText("已取消");
            tvOperatorTime.setText("取消时间");
            // Server timestamps are formatted as month/day hour:minute by DateUtil.
            tvTime.setText(DateUtil.timeStamp2Date(String.valueOf(data.getCancel_time()), "MM月dd日 HH:mm"));
            llCancelOrder.setVisibility(View.GONE);
            tvCourseState.setBackgroundResource(R.drawable.shape_coursestate_bg2);
            tvCourseState.setTextColor(getResources().getColor(R.color.color_orageYellow));
        } else if (data.getStatus() == 1) {
            //待上课
            tvCourseState.setText("待上课");
            tvOperatorTime.setText("开课时间");
            tvTime.setText(DateUtil.timeStamp2Date(String.valueOf(data.getStart()), "MM月dd日 HH:mm"));
            llCancelOrder.setVisibility(View.VISIBLE);
            tvCourseState.setBackgroundResource(R.drawable.shape_coursestate_bg1);
            tvCourseState.setTextColor(getResources().getColor(R.color.color_green));
        } else if (data.getStatus() == 3) {
            //上课中
            tvCourseState.setText("上课中");
            tvOperatorTime.setText("开课时间");
            tvTime.setText(DateUtil.timeStamp2Date(String.valueOf(data.getStart()), "MM月dd日 HH:mm"));
            llCancelOrder.setVisibility(View.GONE);
            tvCourseState.setBackgroundResource(R.drawable.shape_coursestate_bg1);
            tvCourseState.setTextColor(getResources().getColor(R.color.color_green));
        } else if (data.getStatus() == 4) {
            //已下课
            tvCourseState.setText("已下课");
            tvOperatorTime.setText("下课时间");
            tvTime.setText(DateUtil.timeStamp2Date(String.valueOf(data.getEnd()), "MM月dd日 HH:mm"));
            llCancelOrder.setVisibility(View.GONE);
            tvCourseState.setBackgroundResource(R.drawable.shape_coursestate_bg1);
            tvCourseState.setTextColor(getResources().getColor(R.color.color_green));
        }
        tvCoach.setText("教练：" + data.getCoach());
        tvProductName.setText(data.getClass_info().getCharge_class_name());
        tvNumber.setText("编号：" + data.getClass_info().getClass_number());
        // Type 1 and type 2 pick the two product labels; any other type leaves the label
        // unchanged.
        if (data.getClass_info().getCharge_class_type() == 1) {
            tvCoueseType.setText("多课种产品");
        } else if (data.getClass_info().getCharge_class_type() == 2) {
            tvCoueseType.setText("单课种产品");
        }
        List<MessageDetailBean.DataBean.ClassInfoBean.CoursePackageBean> datas = data.getClass_info().getCourse_package();
        // Each fetch builds a fresh adapter and replaces the old one, so a refresh never shows
        // stale rows.
        MsgGroupCourseAdapter adapter = new MsgGroupCourseAdapter(this, datas);
        adapter.setTag(false);
        lvCourse.setAdapter(adapter);
        // For example, times 3 with length 45 shows "第3节" and "课时45分钟".
        tvTimes.setText("第" + data.getTimes().getTimes() + "节");
        tvCourseName.setText(data.getTimes().getName());
        tvCoueseLength.setText("课时" + data.getTimes().getLength() + "分钟");

        // Shows booked over maximum places; 8 booked of 12 reads "8/12".
        tvAboutNum.setText(data.getHad_about_num() + "/" + data.getClass_info().getPeople_most());

        // A null or empty venue address falls back to the placeholder text.
        if (!StringUtil.isNullOrEmpty(data.getClass_info().getVenue_address())) {
            tvLocal.setText("地点：" + data.getClass_info().getVenue_address());
        } else {
            tvLocal.setText("地点：" + "暂无数据");
        }
        tvCourseDesrc.setText(data.getClass_info().getCharge_class_describe());
    }

    /**
     * The null check covers a callback that arrives after unbind has cleared srLayout.
     */
    private void endRefresh() {
        if (srLayout != null) {
            if (srLayout.isRefreshing()) {
                srLayout.finishRefresh();
            }
        }
    }

    /******************取消订单部分**********************/

    @OnClick(R.id.tv_cancleOrder)
    public void viewClick() {
        // On confirm, the cancel request is sent only when online; offline, the confirm closes the
        // dialog and does nothing else. The cancel button does nothing.
        MAlertDialog.show(this, "小运动军的啰嗦提示!!!", false,
                "您确认要取消吗？", "确定", "取消",
                new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String confirmText) {
                        if (NetUtil.isNetworkConnected()) {
                            showDia();
                            cancelOrder();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, true);
    }

    private void cancelOrder() {
        // Sends the same booking id under the aboutId query key; analyseResult again passes the
        // body through unchanged.
        OkHttpManager.get("http://memberapi.gymapp.example/v1/api-about-record/cancel-about?aboutId=" + aboutId, tvToolbarMenu, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String result) {
                // A body with code 1 leads to cancelSuccess, and any other code toasts the server
                // message. A body that is not valid JSON only prints a stack trace.
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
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
                // Only the dialog needs closing here, because no pull-to-refresh is running for a
                // cancel.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    private void cancelSuccess() {
        // The re-fetch redraws the state as cancelled and hides the cancel row. Result 2 stays
        // set, so the caller receives it when this screen finishes.
        getOrderDetailData();
        setResult(2);
    }

}
