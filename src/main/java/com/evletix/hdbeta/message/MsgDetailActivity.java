/*
 * Shows the details of one course session taken from a message and lets the user book it. The
 * screen reads an id and a status from its launching intent and sets the status badge. It then
 * fetches the detail by that id and, for a logged-in user, the member's cards; pull-to-refresh
 * repeats both requests. The detail response fills the course views and enables the booking button
 * only when the id is non-empty. Pressing the button sends a booking request; on success it posts
 * an event, opens the order-success screen with the returned id and closes this screen.
 */
package com.evletix.hdbeta.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.message.adapter.MsgGroupCourseAdapter;
import com.evletix.hdbeta.message.bean.MessageDetailBean;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.DateUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields annotated with BindView are filled by MsgDetailActivity_ViewBinding from the content
 * layout and set back to null by its unbind, so code running after unbind must not assume they
 * exist.
 */
public class MsgDetailActivity extends BaseActivity {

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

    @BindView(R.id.tv_local)
    TextView tvLocal;

    @BindView(R.id.ll_courseStatus)
    LinearLayout llCourseStatus;

    @BindView(R.id.tv_courseDesrc)
    TextView tvCourseDesrc;

    @BindView(R.id.btn_about)
    Button btnAbout;

    /**
     * Message id read from the MESSAGEABOUTID extra; it is the query id for both the detail and
     * the booking requests, and an empty value disables the booking button once the detail
     * arrives.
     */
    private String messageAboutId;
    /**
     * Member cards from the latest getAllCard response; the list is refilled only when the
     * response holds a non-empty array, so a missing or empty data field keeps the previous
     * contents.
     */
    private List<CardBean> cardBeanList;


    @Override
    public int getContentViewId() {
        return R.layout.activity_messagedetail;
    }

    /**
     * The list is created here so getAllCard can clear and fill it without a null check.
     */
    public MsgDetailActivity() {
        super();
        cardBeanList = new ArrayList<>();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first so messageAboutId is set before initData builds the detail
        // request from it.
        initView();
        initData();
    }

    private void initView() {
        setTitleText("课程详情");
        messageAboutId = UIUtils.getStr4Intent(this, "MESSAGEABOUTID");
        // Only statuses 8 and 9 change the badge, the status row and the booking button; any other
        // value leaves the layout's defaults in place.
        int state = UIUtils.getInt4Intent(this, "STATUS");
        // Status 8 hides the status row and shows the booking button with a green badge, while
        // status 9 below does the reverse with an orange-yellow badge.
        if (state == 8) {
            tvCourseState.setText("待预约");
            llCourseStatus.setVisibility(View.GONE);
            btnAbout.setVisibility(View.VISIBLE);
            tvCourseState.setBackgroundResource(R.drawable.shape_coursestate_bg1);
            tvCourseState.setTextColor(getResources().getColor(R.color.color_green));
        } else if (state == 9) {
            tvCourseState.setText("预约失败");
            llCourseStatus.setVisibility(View.VISIBLE);
            btnAbout.setVisibility(View.GONE);
            tvCourseState.setBackgroundResource(R.drawable.shape_coursestate_bg2);
            tvCourseState.setTextColor(getResources().getColor(R.color.color_orageYellow));
        }
    }

    //下拉刷新和上拉加载的监听
    private void initData() {
        // A refresh reloads cards only for a logged-in user but always reloads the detail, whose
        // callback ends the refresh animation; load-more does nothing.
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (spUtils.getBoolean("login_state", false)) {
                    getAllCard();
                }
                getMsgDetail();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        // The first load runs only while a network is connected; without one nothing is fetched
        // until the user pulls to refresh.
        if (NetUtil.isNetworkConnected()) {
            if (spUtils.getBoolean("login_state", false)) {
                showDia();
                getAllCard();
            }
            showDia();
            getMsgDetail();
        }
    }

    //获取场馆下所有用户下所有卡的信息
    private void getAllCard() {
        // Account id and venue id come from stored preferences and default to empty strings when
        // absent.
        OkHttpManager.get("http://api.gym.example/v1/api-member/get-member-card-all?accountId="
                        + spUtils.getString("member_account_id", "") + "&venueId=" + spUtils.getString("login_venueId", ""),
                ivCoursePic, new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String result) {
                        cancelDia();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only code 1 counts as success; any other code shows the server's
                            // message as a toast and leaves the card list unchanged.
                            if (object.optInt("code") == 1) {
                                if (StringUtil.isNullOrEmpty(object.optString("data"))) {
                                    return;
                                }
                                // getJSONArray throws JSONException when data is present but not
                                // an array; the catch below logs it and the list stays as it was.
                                JSONArray array = object.getJSONArray("data");
                                if (array.length() > 0) {
                                    // Clearing before the loop replaces the whole list on each
                                    // successful load; optInt and optString yield 0 or an empty
                                    // string for absent keys, so a card with missing fields is
                                    // still added.
                                    cardBeanList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        CardBean bean = new CardBean();
                                        JSONObject cardObj = array.getJSONObject(i);
                                        bean.setMemberCardId(cardObj.optString("memberCardId"));
                                        bean.setCardNumber(cardObj.optString("cardNumber"));
                                        bean.setCardName(cardObj.optString("cardName"));
                                        bean.setCardStatus(cardObj.optInt("cardStatus"));
                                        bean.setLeaveRecordStatus(cardObj.optInt("leaveRecordStatus"));
                                        bean.setRecent_freeze_reason(cardObj.optInt("recent_freeze_reason"));
                                        bean.setPunish_money(cardObj.optString("punish_money"));
                                        bean.setAbsentTimes(cardObj.optString("absentTimes"));
                                        bean.setSurplusTimes(cardObj.optString("surplusTimes"));
                                        bean.setFreeze_way(cardObj.optString("freeze_way"));
                                        bean.setMiss_about_times(cardObj.optString("miss_about_times"));
                                        bean.setSurplusDay(cardObj.optString("surplusDay"));
                                        cardBeanList.add(bean);
                                    }
                                }

                            } else {
                                UIUtils.showT(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取列表详情
    private void getMsgDetail() {
        OkHttpManager.get("http://api.gym.example/v1/message/view?id=" + messageAboutId,
                ivCoursePic, new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String result) {
                        cancelDia();
                        // The refresh animation is ended as soon as the detail response arrives,
                        // whatever its code.
                        endRefresh();
                        MessageDetailBean bean = ParseUtils.parseJson(result, MessageDetailBean.class);
                        // On code 1 the result code 2 is set for the calling screen before the
                        // views are filled; a null data leaves every view unchanged.
                        if (bean.getCode() == 1) {
                            setResult(2);
                            if (bean.getData() != null) {
                                showCourseData(bean.getData());
                            }
                        } else {
                            UIUtils.showT(bean.getMessage());
                        }
                    }
                });
    }

    //关闭刷新动画
    private void endRefresh() {
        // srLayout is null once the bindings have been cleared, so a response arriving after that
        // must not touch it.
        if (null == srLayout) {
            return;
        }
        // finishRefresh is called only during a pull-to-refresh, because the first load does not
        // start the refresh animation.
        if (srLayout.isRefreshing()) {
            srLayout.finishRefresh();
        }
    }

    //展示课程信息
    private void showCourseData(MessageDetailBean.DataBean bean) {
        //展示课程图标
        Glide.with(this)
                .load(bean.getClass_info().getCharge_class_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterInsideTransformation(this), new CircleTransform(this))
                .placeholder(R.mipmap.iv_error_normal)
                .error(R.mipmap.iv_error_normal)
                .crossFade()
                .into(ivCoursePic);
        //展示课程基本信息
        tvProductName.setText(bean.getClass_info().getCharge_class_name());
        tvCoach.setText("教练：" + bean.getCoach());
        tvNumber.setText("编号：" + bean.getClass_info().getClass_number());
        // Class type 1 and class type 2 each select a label; any other value leaves the view's
        // existing text.
        if (bean.getClass_info().getCharge_class_type() == 1) {
            tvCoueseType.setText("多课种产品");
        } else if (bean.getClass_info().getCharge_class_type() == 2) {
            tvCoueseType.setText("单课种产品");
        }
        //展示多课种子项
        MsgGroupCourseAdapter adapter = new MsgGroupCourseAdapter(this, bean.getClass_info().getCourse_package());
        adapter.setTag(false);
        lvCourse.setAdapter(adapter);
        //展示课程次数
        tvTimes.setText("第" + bean.getTimes().getTimes() + "节");
        tvCourseName.setText(bean.getTimes().getName());
        tvOperatorTime.setText("开课时间");
        // The start value is turned into a string and formatted by DateUtil as month, day, hour
        // and minute.
        tvTime.setText(DateUtil.timeStamp2Date(String.valueOf(bean.getStart()), "MM月dd日 HH:mm"));
        tvCoueseLength.setText("课时" + bean.getTimes().getLength() + "分钟");
        // Shows the booked count over the capacity; for example, 3 booked with a maximum of 10
        // gives 3/10.
        tvAboutNum.setText(bean.getHad_about_num() + "/" + bean.getClass_info().getPeople_most());
        //设置地点
        if (!StringUtil.isNullOrEmpty(bean.getClass_info().getVenue_address())) {
            tvLocal.setText("地点：" + bean.getClass_info().getVenue_address());
        } else {
            tvLocal.setText("地点：" + "暂无数据");
        }
        //展示课程介绍
        tvCourseDesrc.setText(bean.getClass_info().getCharge_class_describe());
        //是否可见预约按钮
        if (!StringUtil.isNullOrEmpty(messageAboutId)) {
            btnAbout.setBackgroundResource(R.drawable.btn_selector_rec);
            btnAbout.setEnabled(true);
        } else {
            btnAbout.setBackgroundResource(R.color.color_lightgrey);
            btnAbout.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_about)
    public void viewClick() {
        // With no network the click does nothing and no loading dialog appears.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            aboutCourse();
        }
    }

    //预约需要预约的课程
    private void aboutCourse() {
        OkHttpManager.get("http://api.gym.example/v1/message/about?id=" + messageAboutId, tvCoach,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String result) {
                        cancelDia();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 1) {
                                // A success code with empty data returns without navigating, so
                                // the screen stays open.
                                if (StringUtil.isNullOrEmpty(object.optString("data"))) {
                                    return;
                                }
                                Intent intent = new Intent(MsgDetailActivity.this, OrderSuccessActivity.class);
                                // The event is posted on the default EventBus before the next
                                // screen starts, so subscribers learn of the booking even though
                                // this screen finishes next.
                                EventBus.getDefault().post(new EventMessage<>(5592405, true));
                                // The data string is parsed again as a JSON object and its id
                                // becomes the ABOUTID extra; if data is not an object, a
                                // JSONException is thrown here and caught below, and the app
                                // neither navigates nor finishes.
                                intent.putExtra("ABOUTID", new JSONObject(object.optString("data")).optString("id"));
                                intent.putExtra("TYPE", "3");
                                intent.putExtra("hide", false);
                                startActivity(intent);
                                // Finishing removes this screen, so going back from the success
                                // screen does not return to it.
                                finish();
                            } else {
                                UIUtils.showT(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
