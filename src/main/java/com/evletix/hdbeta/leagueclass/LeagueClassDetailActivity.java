/*
 * Shows the details of one group class and lets the member book it with a membership card. On
 * start it registers for EventBus events and builds a bottom card-picker popup. If the device is
 * online, it fetches the course detail and posts a statistics form; when logged in, it also loads
 * every card of the account, and pull-to-refresh repeats these calls. The card response sets the
 * hint bar and the booking button's text and state, and viewClick later reads that text back to
 * choose between seat selection and fine payment. With two or more cards the button opens the
 * popup, and onItemClick runs the per-card checks; fields such as cardBean, freezeWay, courseId
 * and coachPic carry response data into the intents.
 */
package com.evletix.hdbeta.leagueclass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.BreakClassMsg;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.adaper.PopCardAdapter;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.record.BreakAppointmentActivity;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：团课-课程详情页
 */
public class LeagueClassDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * Pull-to-refresh container; its listener is set in initData, and endRefresh stops its spinner
     * once the detail request answers.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_courseLength)
    TextView tvCourseLength;
    @BindView(R.id.tv_local)
    TextView tvLocal;

    @BindView(R.id.iv_coachPic)
    ImageView ivCoachPic;
    @BindView(R.id.tv_coachName)
    TextView tvCoachName;
    @BindView(R.id.tv_courseDesrc)
    TextView tvCourseDesrc;

    /**
     * Warning bar above the button; getAllCard enables it only in the fine and absence-warning
     * states, where a tap opens BreakAppointmentActivity for the current card.
     */
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    /**
     * Arrow inside the hint bar; it is made visible in the same branches that enable the bar, and
     * hidden in the leave, frozen and abnormal ones.
     */
    @BindView(R.id.iv_rightView)
    ImageView ivRightView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Its text also acts as state: viewClick compares it with 立即预约 or looks for 缴纳罚金, so any text
     * set in getAllCard must keep those exact words for a tap to do anything.
     */
    @BindView(R.id.btn_subscribe)
    Button btnSubscribe;

    // 弹出框
    private PopupWindow popupWindow;
    /**
     * List inside the popup; viewClick caps its height to three rows when there are more than
     * three cards.
     */
    private ListView lvCard;

    /**
     * The same list object is handed to cardAdapter, so getAllCard refills it in place; its size
     * decides whether booking goes through the popup or uses cardBean directly.
     */
    private List<CardBean> cardBeanList;
    private PopCardAdapter cardAdapter;
    /**
     * Starts as an empty CardBean. It is replaced by the only card in getAllCard or by the tapped
     * card in onItemClick, and the booking, fine and hint intents all read it.
     */
    private CardBean cardBean = new CardBean();

    /**
     * Top-level freezeWay of the card response, not the per-card freeze_way; it picks the hint
     * rules in getAllCard and is passed on as the FREEZEWAY extra.
     */
    private String freezeWay;
    private String coachId;
    private String coachPic;
    /**
     * Filled from DateUtil at the end of initData, after the first requests have been sent.
     */
    private String currentDate;
    /**
     * Raw class_date string of the detail response, stored by showCourseDetailData.
     */
    private String class_date;
    /**
     * venue_id of the detail response, stored by showCourseDetailData.
     */
    private String curVenueId;
    /**
     * Null until getCourseDetailData reads it from the launching intent; booking returns early
     * while it is empty.
     */
    private String courseId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_leagueclass_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("团课详情");
        // Paired with the unregister in onDestroy; updateActivity receives the events on the main
        // thread.
        EventBus.getDefault().register(this);
        // initView must run before initData, because the card response writes into the
        // cardBeanList and cardAdapter created there.
        initView();
        initData();
    }

    private void initView() {
        //初始化自定义弹出框
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View cardView = inflater.inflate(R.layout.popup_cardbottom, null);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Full-width popup sized to its content. Focusable and outside-touchable let a touch
        // outside close it, and the transparent background drawable goes with that setup.
        popupWindow = new PopupWindow(cardView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Every dismissal calls onDismiss, which undoes the window dimming set in viewClick.
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back pressed while the popup content has focus closes only the popup; returning
                // true consumes the key so the activity does not handle it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        lvCard = cardView.findViewById(R.id.lv_cardlist);
        cardBeanList = new ArrayList<>();
        // The adapter is built over cardBeanList itself, so a later clear/add on that list
        // followed by notifyDataSetChanged updates the popup rows.
        cardAdapter = new PopCardAdapter(this, cardBeanList);
        lvCard.setAdapter(cardAdapter);
        // Row taps are handled by onItemClick below.
        lvCard.setOnItemClickListener(this);

        // Slide animation style used when the popup shows and hides.
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);

    }

    private void initData() {

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Load-more does nothing; only refresh is handled.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Online refresh repeats the first load without the loading dialog; endRefresh in
                // the detail callbacks stops the spinner.
                if (NetUtil.isNetworkConnected()) {
                    getCourseDetailData();
                    insertPhone();

                    // Cards are requested only for a logged-in member, as recorded in the
                    // login_state preference.
                    if (spUtils.getBoolean("login_state", false)) {
                        getAllCard();
                    }

                } else {
                    // Offline no response will arrive to end the refresh, so it is finished here
                    // at once.
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }
            }
        });

        if (NetUtil.isNetworkConnected()) {
            // The dialog is shown once for the detail request and once more for the card request;
            // each of those requests calls cancelDia in both its success and failure callbacks.
            showDia();
            insertPhone();
            getCourseDetailData();

            if (spUtils.getBoolean("login_state", false)) {
                showDia();
                getAllCard();
            }
        }

        currentDate = DateUtil.getCurrentDate();

    }

    /**
     * Posts a statistics form with theRequestPage 3 and deviceType 1; the member, device and venue
     * ids come from preferences and default to empty strings. The response body is ignored.
     */
    private void insertPhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("theRequestPage", "3");
        params.put("deviceType", "1");
        params.put("memberId", spUtils.getString("id", ""));
        params.put("deviceNumber", spUtils.getString("identity", ""));
        params.put("venueId", spUtils.getString("login_venueId", ""));
        params.put("companySign", "wayd");
        OkHttpManager.postForm("http://memberapi.example/v1/api-member/user-statics", params, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String resultData) {
            }
        });
    }

    @OnClick({R.id.btn_subscribe, R.id.ll_coach, R.id.ll_hint})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_subscribe:

                // A member who is not logged in is sent to LoginActivity with CANCHANGE 1 and an
                // opening animation instead of booking.
                if (!spUtils.getBoolean("login_state", false)) {
                    Intent login = new Intent(this, LoginActivity.class);
                    login.putExtra("CANCHANGE", 1);
                    startActivity(login);
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {

                    //立即预约
                    if (TextUtils.equals(btnSubscribe.getText().toString(), "立即预约")) {
                        // courseId comes from the launching intent; if that extra is missing, the
                        // tap does nothing.
                        if (StringUtil.isNullOrEmpty(courseId)) {
                            return;
                        }

                        // Two or more cards go through the popup so the member can pick one; with
                        // fewer, the single card held in cardBean is used directly.
                        if (cardBeanList.size() >= 2) {
                            // Dims the activity window to half opacity while the popup is open;
                            // onDismiss sets it back to 1.
                            setBackgroundAlpha(0.5f);

                            if (cardBeanList.size() > 3) {
                                // Measures the first row with unspecified size specs to learn a
                                // row height without laying out the list.
                                View item = cardAdapter.getView(0, null, lvCard);
                                item.measure(0, 0);

                                // One row is the measured item height plus the divider, and the
                                // list is set to three rows so the rest scroll. For example, a
                                // 120px row and a 2px divider give 3 × 122 = 366px.
                                int itemHeight = item.getMeasuredHeight() + lvCard.getDividerHeight();
                                int sum = 3 * itemHeight;
                                lvCard.getLayoutParams().height = sum;
                                ViewGroup.LayoutParams params = lvCard.getLayoutParams();
                                params.height = sum;
                                // Writing the height into the LayoutParams and calling
                                // setLayoutParams makes the list lay out again with the new
                                // height.
                                lvCard.setLayoutParams(params);
                            }

                            cardAdapter.notifyDataSetChanged();
                            // Refreshes the rows from cardBeanList, then shows the popup at the
                            // bottom of the window that tvCoachName belongs to.
                            popupWindow.showAtLocation(tvCoachName, Gravity.BOTTOM, 0, 0);
                        } else {
                            //判断状态并跳入选座
                            if (cardBean.getCardStatus() == 4) {
                                // A card with status 4 needs confirmation in MAlertDialog before
                                // seat selection. 继续 opens SelectSeatActivity with the same extras
                                // as the direct path; 取消 does nothing.
                                MAlertDialog.show(LeagueClassDetailActivity.this, "小运动君的啰嗦提示!!!", false,
                                        "当前会员卡未激活，约课成功后自动激活会员卡", "继续", "取消", new MAlertDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirmClick(String msg) {
                                                Intent seat = new Intent(LeagueClassDetailActivity.this, SelectSeatActivity.class);
                                                seat.putExtra("FREEZEWAY", freezeWay);
                                                // CardBean travels as an intent extra, so it must be
                                                // Serializable or Parcelable for this call to
                                                // compile.
                                                seat.putExtra("CARDBEAN", cardBean);
                                                seat.putExtra("COACHPIC", coachPic);
                                                seat.putExtra("COURSEID", courseId);
                                                startActivity(seat);
                                            }

                                            @Override
                                            public void onCancelClick() {

                                            }

                                        }, true);
                            } else {
                                // Any status other than 4 goes straight to seat selection. The
                                // single-card states that block booking never reach this point,
                                // because getAllCard disables the button and changes its text.
                                Intent seat = new Intent(this, SelectSeatActivity.class);
                                seat.putExtra("FREEZEWAY", freezeWay);
                                seat.putExtra("CARDBEAN", cardBean);
                                seat.putExtra("COACHPIC", coachPic);
                                seat.putExtra("COURSEID", courseId);
                                startActivity(seat);
                            }
                        }
                    } else if (btnSubscribe.getText().toString().contains("缴纳罚金")) {
                        Intent intent = new Intent(this, PayForActivity.class);
                        // In the fine state the text is 缴纳罚金 ￥ followed by punish_money, so the
                        // part after ￥ is the amount; 缴纳罚金 ￥50 yields 50.
                        String money = btnSubscribe.getText().toString().split("￥")[1];
                        intent.putExtra("MONEY", money);
                        intent.putExtra("CARDID", cardBean.getMemberCardId());
                        // Sends TAG 2 to PayForActivity along with the amount and the card's
                        // member card id.
                        intent.putExtra("TAG", 2);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_coach:
                //教练点击
                if (StringUtil.isNullOrEmpty(coachId)) {
                    return;
                }
                Intent intent = new Intent(this, CoachDetailActivity.class);
                intent.putExtra("COACHID", coachId);
                startActivity(intent);
                break;
            case R.id.ll_hint:
                //会员卡-异常提示
                Intent hint = new Intent(this, BreakAppointmentActivity.class);
                // Opens the absence record of the current card, with identify card and courseType
                // 2; the hint bar is enabled only in the fine and absence-warning states.
                hint.putExtra("identify", "card");
                hint.putExtra("identifyId", cardBean.getMemberCardId());
                hint.putExtra("courseType", 2);
                startActivity(hint);
                break;
        }
    }

    //设置popupwindow的背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so everything behind the popup dims.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //popupwindow消失时背景恢复正常
    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether from a row tap, the back key or an outside touch.
        setBackgroundAlpha(1f);
    }

    /**
     * 获取课程详情
     */
    private void getCourseDetailData() {
        // courseId is read again from the launching intent on every load, so a refresh always asks
        // for the course this screen was opened with.
        courseId = getIntent().getStringExtra("courseId");

        // The course id and a fixed requestType go into the query string; courseId is appended
        // unencoded.
        String url = "http://memberapi.example/v1/api-class/get-detail" + "?id=" + courseId + "&requestType=ios";

        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String resultData) {
                // Both success and failure close the loading dialog and end any pull-to-refresh.
                cancelDia();
                endRefresh();

                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    // code 1 marks success and any other code shows the server message as a toast;
                    // an empty data field leaves the views as they were.
                    if (jsonObject.optInt("code") == 1) {

                        String data = jsonObject.optString("data");

                        if (!StringUtil.isNullOrEmpty(data)) {
                            showCourseDetailData(data);
                        }

                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // If the body or its data field is not a JSON object, the parse error is only
                    // logged and the views stay unchanged.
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
     * 获取会员卡（获取会员所有正常和异常的卡）
     */
    private void getAllCard() {
        // Loads every card of the account, normal or not; the account id comes from the
        // member_account_id preference and defaults to empty.
        String url = "http://memberapi.example/v1/api-member/get-member-card-all" + "?accountId=" + spUtils.getString("member_account_id", "");

        // This request is tagged with ivCoachPic, while the other requests use requestTag.
        OkHttpManager.get(url, ivCoachPic, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String resultData) {
                cancelDia();
                // On success the dialog closes and any pull-to-refresh ends; the failure callback
                // below only closes the dialog.
                endRefresh();

                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    if (jsonObject.optInt("code") == 1) {

                        String data = jsonObject.optString("data");
                        freezeWay = jsonObject.optString("freezeWay");

                        // data is read twice, first as a string to test for emptiness and then as
                        // an array; an empty array leaves the old list and button state untouched.
                        if (!StringUtil.isNullOrEmpty(data)) {
                            JSONArray cardData = jsonObject.getJSONArray("data");
                            if (cardData.length() > 0) {
                                // The list is cleared only once a non-empty array is in hand, so a
                                // reload replaces the old cards rather than appending to them.
                                cardBeanList.clear();

                                for (int i = 0; i < cardData.length(); i++) {
                                    // This local cardBean shadows the field; the field changes
                                    // only in the single-card branch below.
                                    CardBean cardBean = new CardBean();
                                    JSONObject json = cardData.getJSONObject(i);
                                    cardBean.setMemberCardId(json.optString("memberCardId"));
                                    cardBean.setCardNumber(json.optString("cardNumber"));
                                    cardBean.setCardName(json.optString("cardName"));
                                    cardBean.setCardStatus(json.optInt("cardStatus"));
                                    cardBean.setLeaveRecordStatus(json.optInt("leaveRecordStatus"));
                                    cardBean.setRecent_freeze_reason(json.optInt("recent_freeze_reason"));
                                    cardBean.setPunish_money(json.optString("punish_money"));
                                    // Stored as the decimal text of the count so that it can be
                                    // put straight into hint messages.
                                    cardBean.setAbsentTimes(String.valueOf(json.optInt("absentTimes")));
                                    cardBean.setMemberId(json.optString("memberId"));
                                    cardBean.setActive_time(json.optString("active_time"));
                                    cardBean.setInvalid_time(json.optString("invalid_time"));
                                    cardBean.setSurplusTimes(json.optString("surplusTimes"));
                                    cardBean.setFreeze_way(json.optString("freeze_way"));
                                    cardBean.setMiss_about_times(json.optString("miss_about_times"));
                                    cardBean.setSurplusDay(json.optString("surplusDay"));
                                    cardBeanList.add(cardBean);
                                }

                                // Only a single card drives the hint bar and button here. With two
                                // or more cards the field keeps its earlier value, and each card
                                // is checked when tapped in onItemClick.
                                if (cardBeanList.size() == 1) {
                                    cardBean = cardBeanList.get(0);

                                    // Leave status is checked before any freeze rule, so a card on
                                    // leave always shows 请假中, whatever its freeze state.
                                    if (cardBean.getLeaveRecordStatus() == 1) {
                                        //会员卡请假中
                                        llHint.setVisibility(View.VISIBLE);
                                        tvHint.setText("您的会员卡请假中，请联系场馆销假！");
                                        btnSubscribe.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                                        btnSubscribe.setEnabled(false);
                                        btnSubscribe.setText("请假中");
                                        ivRightView.setVisibility(View.GONE);
                                        llHint.setEnabled(false);

                                    } else if (freezeWay.equals("3")) {
                                        // Under freezeWay 3 only a hard freeze (status 3, reason
                                        // 2) and an abnormal card (status 2) block booking. Every
                                        // other card, including a status 3 reason 1 freeze, gets
                                        // the plain 立即预约 button with no fine or absence hint.
                                        if (cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 2) {
                                            //会员卡冻结不能预约
                                            llHint.setVisibility(View.VISIBLE);
                                            tvHint.setText("您的会员卡已被冻结，请联系场馆！");
                                            btnSubscribe.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                                            btnSubscribe.setEnabled(false);
                                            btnSubscribe.setText("已冻结");
                                            ivRightView.setVisibility(View.GONE);
                                            llHint.setEnabled(false);
                                        } else if (cardBean.getCardStatus() == 2) {
                                            llHint.setVisibility(View.VISIBLE);
                                            tvHint.setText("您的会员卡异常，请联系场馆！");
                                            btnSubscribe.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                                            btnSubscribe.setEnabled(false);
                                            btnSubscribe.setText("会员卡异常");
                                            ivRightView.setVisibility(View.GONE);
                                            llHint.setEnabled(false);
                                        } else {
                                            llHint.setVisibility(View.GONE);
                                            btnSubscribe.setText("立即预约");
                                            btnSubscribe.setBackgroundResource(R.drawable.btn_selector_rec);
                                            btnSubscribe.setEnabled(true);
                                        }
                                    } else {
                                        //＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝不同的冻结方式＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

                                        if (cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 2) {
                                            //会员卡冻结不能预约
                                            llHint.setVisibility(View.VISIBLE);
                                            // These are the same two blocking states as in the
                                            // freezeWay 3 branch; the grey disabled button and the
                                            // disabled hint bar leave nothing to tap.
                                            tvHint.setText("您的会员卡已被冻结，请联系场馆！");
                                            btnSubscribe.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                                            btnSubscribe.setEnabled(false);
                                            btnSubscribe.setText("已冻结");
                                            ivRightView.setVisibility(View.GONE);
                                            llHint.setEnabled(false);
                                        } else if (cardBean.getCardStatus() == 2) {
                                            llHint.setVisibility(View.VISIBLE);
                                            tvHint.setText("您的会员卡异常，请联系场馆！");
                                            btnSubscribe.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                                            btnSubscribe.setEnabled(false);
                                            btnSubscribe.setText("会员卡异常");
                                            ivRightView.setVisibility(View.GONE);
                                            llHint.setEnabled(false);
                                        } else if (cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 1) {
                                            //爽约冻结后的罚款
                                            llHint.setVisibility(View.VISIBLE);
                                            // Absence freeze (status 3, reason 1): the hint bar
                                            // becomes tappable and the arrow is shown, so the
                                            // member can open the absence record.
                                            ivRightView.setVisibility(View.VISIBLE);
                                            llHint.setEnabled(true);

                                            // With no punish_money there is no fine to pay, so the
                                            // button is disabled as 已冻结; with a fine the button
                                            // stays enabled and its text carries the amount for
                                            // viewClick.
                                            if (StringUtil.isNullOrEmpty(cardBean.getPunish_money())) {
                                                // freeze_way 1 words the hint as a freeze of this
                                                // month and 2 as a freeze lasting surplusDay days;
                                                // any other value leaves the previous hint text.
                                                if (cardBean.getFreeze_way().equals("1")) {
                                                    //冻结本月约课
                                                    tvHint.setText("由于多次爽约，本月约课已被冻结！");
                                                } else if (cardBean.getFreeze_way().equals("2")) {
                                                    //冻结约课X天
                                                    tvHint.setText("由于爽约次数已达上限，约课已被冻结" + cardBean.getSurplusDay() + "天！");
                                                }

                                                btnSubscribe.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                                                btnSubscribe.setEnabled(false);
                                                btnSubscribe.setText("已冻结");
                                            } else {

                                                if (cardBean.getFreeze_way().equals("1")) {
                                                    //冻结本月约课
                                                    tvHint.setText("由于爽约被冻结，缴纳罚金可继续约课！");
                                                } else if (cardBean.getFreeze_way().equals("2")) {
                                                    //冻结约课X天
                                                    tvHint.setText("由于爽约被冻结" + cardBean.getSurplusDay() + "天，缴纳罚金可继续约课！");
                                                }

                                                btnSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_selector_rec));
                                                btnSubscribe.setEnabled(true);
                                                // For a punish_money of 50 this reads 缴纳罚金 ￥50,
                                                // which viewClick splits on ￥.
                                                btnSubscribe.setText("缴纳罚金 ￥" + cardBean.getPunish_money());
                                            }
                                        } else {
                                            // absentTimes is read as a number (0 when missing or
                                            // empty); a count of 0 falls through to the plain
                                            // booking layout.
                                            if (Integer.parseInt(cardBean.getAbsentTimes()) > 0) {
                                                //冻结前的爽约提示
                                                llHint.setVisibility(View.VISIBLE);
                                                // Absence warning before any freeze: the bar is
                                                // tappable, and booking stays open.
                                                ivRightView.setVisibility(View.VISIBLE);
                                                llHint.setEnabled(true);

                                                // When surplusTimes is "1" the hint says the next
                                                // absence will freeze the card. Otherwise it shows
                                                // the count and the miss_about_times limit; for
                                                // example, 2 and 3 give 您本月已有2次爽约记录，爽约3次将被冻结！
                                                if (cardBean.getSurplusTimes().equals("1")) {
                                                    tvHint.setText("您本月" + cardBean.getAbsentTimes() + "次爽约记录，再次爽约将被冻结！");
                                                } else {
                                                    tvHint.setText("您本月已有" + cardBean.getAbsentTimes() + "次爽约记录，爽约" +
                                                            cardBean.getMiss_about_times() + "次将被冻结！");
                                                }

                                                btnSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_selector_rec));
                                                btnSubscribe.setEnabled(true);
                                                btnSubscribe.setText("立即预约");
                                            } else {
                                                //显示原来的布局
                                                llHint.setVisibility(View.GONE);
                                                // No absences: the hint is hidden and the normal
                                                // booking button is restored.
                                                btnSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_selector_rec));
                                                btnSubscribe.setEnabled(true);
                                                btnSubscribe.setText("立即预约");
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        // A code other than 1 shows the server message as a toast and leaves the
                        // cards as they were.
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // Failure only closes the dialog; ending a pull-to-refresh is left to the detail
                // request's callbacks.
                cancelDia();
            }
        });


    }

    /**
     * Fills the header from the detail object. Optional text fields are written only when they are
     * non-empty, so an empty name, address, coach or description keeps the text already in the
     * view.
     */
    private void showCourseDetailData(String data) throws JSONException {
        JSONObject json = new JSONObject(data);

        curVenueId = json.optString("venue_id");

        // coachPic is taken only together with coach_id, so a course without a coach leaves both
        // fields as they were.
        if (!StringUtil.isNullOrEmpty(json.optString("coach_id"))) {
            coachId = json.optString("coach_id");
            coachPic = json.optString("coachPic");
        }

        if (!StringUtil.isNullOrEmpty(json.optString("name"))) {
            tvCourseName.setText(json.optString("name"));
        }

        class_date = json.optString("class_date");
        // class_date is split on dashes as year-month-day: the weekday comes from DateUtil, then
        // the second and third parts are shown with 月 and 日.
        tvDate.setText(DateUtil.getWeekOfDate(json.optString("class_date")) + "/" +
                json.optString("class_date").split("-")[1] + "月"
                + json.optString("class_date").split("-")[2] + "日");
        tvStartTime.setText(json.optString("start"));
        // The duration text is computed by DateUtil from the start and end strings.
        tvCourseLength.setText(DateUtil.getTimeBetweenTwo(json.optString("start"), json.optString("end")));

        if (!StringUtil.isNullOrEmpty(json.optString("venueAddress"))) {
            tvLocal.setText("地点：" + json.optString("venueAddress"));
        }

        // Draws coachPic as a circular image into ivCoachPic.
        GlideUtils.GuideCircleImageView(this, coachPic, ivCoachPic);

        if (!StringUtil.isNullOrEmpty(json.optString("coach"))) {
            tvCoachName.setText(json.optString("coach"));
        }

        if (!StringUtil.isNullOrEmpty(json.optString("courseDesrc"))) {
            tvCourseDesrc.setText(json.optString("courseDesrc"));
        }

    }

    /**
     * Handles three event types on the main thread, and each event's data must be of the type it
     * is cast to here. Type 6710886 with true, and type 2236962 with a successful BreakClassMsg,
     * reload the cards so the button shows the new card state; type 5592405 with true closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateActivity(EventMessage msg) {
        if (msg.getType() == 6710886) {
            boolean isRefresh = (boolean) msg.getData();
            if (isRefresh)
                getAllCard();

        } else if (msg.getType() == 5592405) {
            final boolean isBreakPaySucess = (boolean) msg.getData();
            if (isBreakPaySucess) {
                finish();
            }

        } else if (msg.getType() == 2236962) {
            final BreakClassMsg breakMsg = (BreakClassMsg) msg.getData();
            if (breakMsg.isSuccess()) {
                getAllCard();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initAllMembersView, so the bus stops delivering events to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    //会员卡数大于1的时候点击卡item事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closing the popup first also restores the window alpha through onDismiss.
        popupWindow.dismiss();

        // The tapped card replaces the cardBean field, so the dialog callback and later hint or
        // fine taps use this card.
        cardBean = cardBeanList.get(position);

        // Leave status is checked first and only shows a toast.
        if (cardBean.getLeaveRecordStatus() == 1) {
            UIUtils.showT("会员卡是请假状态，不能约课");
        } else {
            //判断状态并跳入选座
            if (cardBean.getCardStatus() == 4) {
                MAlertDialog.show(LeagueClassDetailActivity.this, "小运动君的啰嗦提示!!!", false,
                        "当前会员卡未激活，约课成功后自动激活会员卡", "继续", "取消", new MAlertDialog.OnConfirmListener() {
                            @Override
                            public void onConfirmClick(String msg) {
                                Intent seat = new Intent(LeagueClassDetailActivity.this, SelectSeatActivity.class);
                                seat.putExtra("FREEZEWAY", freezeWay);
                                seat.putExtra("CARDBEAN", cardBean);
                                seat.putExtra("COACHPIC", coachPic);
                                seat.putExtra("COURSEID", courseId);
                                startActivity(seat);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, true);
            } else {
                // && binds tighter than ||, so this means status 1, or status 3 with freeze reason
                // 1; for example, status 3 with reason 1 opens seat selection, but status 3 with
                // reason 2 does not.
                if (cardBean.getCardStatus() == 1 || cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 1) {
                    //状态正常和爽约冻结
                    Intent seat = new Intent(this, SelectSeatActivity.class);
                    seat.putExtra("FREEZEWAY", freezeWay);
                    seat.putExtra("CARDBEAN", cardBean);
                    seat.putExtra("COACHPIC", coachPic);
                    seat.putExtra("COURSEID", courseId);
                    startActivity(seat);

                } else if (cardBean.getCardStatus() == 2) {
                    UIUtils.showT("会员卡状态异常，不能约课");
                } else if (cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason() == 2) {
                    // Any other combination, such as status 3 with some other freeze reason,
                    // matches no branch, and the tap only closes the popup.
                    UIUtils.showT("会员卡状态冻结，不能约课");
                }
            }
        }
    }

    private void endRefresh() {
        // Finishes a pull-to-refresh only while one is running, so the callbacks of the first,
        // non-refresh load can call it without effect.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
    }
}
