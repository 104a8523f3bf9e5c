/*
 * Lets a member choose a membership card, load that card's leave limits, pick a leave type and a
 * date range, and submit a leave request. Startup builds the views, then getAllCard loads the
 * member's cards; a single card goes straight through the status checks to getLeaveData, while
 * several cards are listed and a tap runs the same checks. showLimit puts the form in one of two
 * modes held in leaveDayTime: 1 is a day budget (totalDays and leastDays), and 2 is a list of
 * days-per-leave options with remaining counts, picked from a popup. The date pickers fill the
 * start, end and inclusive day count, and the submit button checks that count against the active
 * mode before posting the form. memberCardId, leaveType, leaveDayTime, the limit fields and
 * leaveTimesPosition are shared state written by these steps and read by submitLeave.
 */
package com.evletix.hdbeta.mine.leave;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.mine.adapter.CardAdapter;
import com.evletix.hdbeta.mine.adapter.LeaveDaysTimesAdapter;
import com.evletix.hdbeta.mine.bean.LeaveLimitBean;
import com.evletix.hdbeta.mine.card.BuyCardListActivity;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假
 */

public class LeaveActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,PopupWindow.OnDismissListener{


    @BindView(R.id.spinner_leaveType)
    Spinner spinnerLeaveType;
    @BindView(R.id.tv_leaveStartDate)
    TextView tvleaveStartDate;
    @BindView(R.id.tv_selectDays)
    TextView tvSelectDays;
    @BindView(R.id.tv_leaveEndDate)
    TextView tvLeaveEndDate;
    @BindView(R.id.tv_leaveDays)
    TextView tvLeaveDays;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_leaveDays)
    LinearLayout llLeaveDays;
    @BindView(R.id.iv_leaveDays)
    ImageView ivLeaveDays;
    @BindView(R.id.lv_LeaveCardList)
    ListView lvLevaeCardList;
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    private int leaveType = 1;  //请假类型 1：正常请假 2:特殊请假
    private int leaveDayTime = 1;  //1:请假天数  2：请假使用次数
    /**
     * Total leave days allowed in mode 1, as the server's text. While it is empty, a normal-leave
     * submit in mode 1 passes no check and sends nothing, which is the case before any limits have
     * loaded.
     */
    private String totalDays="";

    /**
     * Minimum days per request in mode 1; showLimit sets it to "0" when the server gives none.
     */
    private String leastDays="";

    /**
     * Maximum days per request for the chosen mode-2 option; a submit with more selected days is
     * refused.
     */
    private int oneTimeDays = 0;

    /**
     * Remaining uses of the chosen mode-2 option; a value of 0 blocks a normal-leave submit in
     * mode 2.
     */
    private int leaveTimes = 0;

    /**
     * The same list instance is handed to cardAdapter, so showCardData clears and refills it in
     * place rather than replacing it.
     */
    private List<CardBean> cardBeanList;
    private CardAdapter cardAdapter;
    /**
     * Set whenever a card is chosen, before its status is checked; getLeaveData queries with it
     * and submitLeave sends it only when it is non-empty.
     */
    private String memberCardId;
    private LeaveDaysTimesAdapter leaveDaysTimesAdapter;
    /**
     * Built once by initDaysTimesPop and reused for every opening of the days/times chooser.
     */
    private PopupWindow popupWindow;
    private ListView lvDaysTimes;


    @Override
    public int getContentViewId() {
        return R.layout.activity_leave;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first: showCardData and showLimit write into cardBeanList and
        // leaveDaysTimesBeanList, which are only created there.
        initView();
        initData();
    }

    private void initData() {
        // With no network no request is made and no message is shown, so the card list and form
        // stay as the layout left them.
        if (NetUtil.isNetworkConnected()){
            showDia();
            getAllCard();
        }
    }

    /**
     * 请求全部会员卡
     */
    public void getAllCard(){

        // The query uses the stored account and venue ids, each defaulting to an empty string.
        // Code 1 with a non-empty data array fills the cards; an empty array, or the server's "you
        // have no membership card" message, leads to the purchase prompt; any other message is
        // shown as a toast. A JSON error, including a missing data array, is only printed.
        OkHttpManager.get("http://memberapi.example/v1/api-member/get-member-card-all?accountId=" + spUtils.getString("member_account_id","")+"&venueId=" + spUtils.getString("login_venueId",""),ivToolbarBack,new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String data) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("code") ==1){
                        JSONArray array = jsonObject.getJSONArray("data");
                        if (array !=null){
                            if (array.length() > 0){
                                showCardData(array);
                            }else {
                                showAlertMsg();
                            }
                        }
                    }else {
                        if (jsonObject.optString("message").equals("您没有会员卡")){
                            showAlertMsg();
                        }else {
                            UIUtils.showT(jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // Only hides the loading dialog after the base handling, so the page stays in its
                // initial state.
                cancelDia();
            }
        });

    }

    private void showAlertMsg(){
        // Confirm opens the card purchase list without finishing this screen; cancel closes this
        // screen.
        MAlertDialog.show(this, "温馨提示", false, "您还未办理会员卡！", "去购买会员卡", "稍后再去", new MAlertDialog.OnConfirmListener() {
            @Override
            public void onConfirmClick(String str) {
                Intent intent = new Intent(LeaveActivity.this, BuyCardListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        }, true);
    }

    /**
     * optString and optInt turn a missing key into "" or 0. A card with no cardStatus therefore
     * gets 0, which matches none of the status branches below, so selecting it does nothing.
     */
    private void showCardData(JSONArray array) throws JSONException {
        cardBeanList.clear();
        CardBean bean;
        JSONObject jsonObject;
        for (int i = 0; i < array.length(); i++) {
            bean = new CardBean();
            jsonObject = array.getJSONObject(i);
            bean.setMemberCardId(jsonObject.optString("memberCardId"));
            bean.setCardNumber(jsonObject.optString("cardNumber"));
            bean.setCardName(jsonObject.optString("cardName"));
            bean.setCardStatus(jsonObject.optInt("cardStatus"));
            bean.setRecent_freeze_reason(jsonObject.optInt("recent_freeze_reason"));
            bean.setPunish_money(jsonObject.optString("punish_money"));
            bean.setAbsentTimes(jsonObject.optString("absentTimes"));
            bean.setPic(jsonObject.optString("pic"));
            bean.setLeaveRecordStatus(jsonObject.optInt("leaveRecordStatus"));
            bean.setSurplusTimes(jsonObject.optString("surplusTimes"));
            bean.setFreeze_way(jsonObject.optString("freeze_way"));
            bean.setMiss_about_times(jsonObject.optString("miss_about_times"));
            bean.setSurplusDay(jsonObject.optString("surplusDay"));
            bean.setMemberId(jsonObject.optString("memberId"));
            cardBeanList.add(bean);
        }

        // With several cards the list is shown and nothing else happens until a tap. Otherwise the
        // caller has already ensured at least one entry, so index 0 exists.
        if (cardBeanList.size() > 1){
            setTitleText("选卡请假");
            lvLevaeCardList.setVisibility(View.VISIBLE);
            llLeave.setVisibility(View.GONE);
            cardAdapter.notifyDataSetChanged();
        }else {

            setTitleText("请假");
            CardBean cardBean = cardBeanList.get(0);
            if (cardBean!=null){
                memberCardId = cardBean.getMemberCardId();
                // The checks run in a fixed order: a card already on leave is refused first, then
                // status 2, 3 or 4 each show their own message, and only status 1 goes on to load
                // limits. onItemClick repeats this order for the card list, so the two must change
                // together.
                if (cardBean.getLeaveRecordStatus() == 1){  //1：已在请假中
                    UIUtils.showT("当前会员卡已在请假中");
                }else {
                    if (cardBean.getCardStatus() == 2){ //2：异常
                        UIUtils.showT("当前会员卡是异常状态");
                    }else if (cardBean.getCardStatus() == 3){
                        UIUtils.showT("当前会员卡是冻结状态");
                    }else if (cardBean.getCardStatus() == 4){
                        UIUtils.showT("当前会员卡未激活");
                    }else if (cardBean.getCardStatus() == 1){  //状态正常，获取请假限制

                        getLeaveData();
                    }
                }

            }


        }

    }

    /**
     * 请求可请假天数
     */
    private void getLeaveData() {

        showDia();

        // memberCardId has been set just before this call. Limits are shown only when the response
        // code is 1 and data is present; any other code shows the server message.
        OkHttpManager.get("http://memberapi.example/v1/api-member/gain-card-limit?cardId=" + memberCardId, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String data) {
                cancelDia();
                LeaveLimitBean limitBean = ParseUtils.parseJson(data, LeaveLimitBean.class);

                if (limitBean.getCode() == 1){
                    LeaveLimitBean.DataBean dataBean = limitBean.getData();
                    if (dataBean!=null){
                        setTitleText("请假");
                        showLimit(dataBean);
                    }
                }else {
                    UIUtils.showT(limitBean.getMessage());
                }



            }
        });
    }

    /**
     * A non-empty leave_total_days selects mode 1 even if an options list is also present;
     * otherwise a non-null options list selects mode 2; otherwise the card has no leave permission
     * and the form is not revealed here.
     */
    private void showLimit(LeaveLimitBean.DataBean dataBean) {
        if (!StringUtil.isNullOrEmpty(dataBean.getLeave_total_days())){
            leaveDayTime = 1;
            totalDays = dataBean.getLeave_total_days();
            if (!StringUtil.isNullOrEmpty(dataBean.getLeave_least_days())){
                leastDays = dataBean.getLeave_least_days();
            }else {
                leastDays = "0";
            }

            llLeave.setVisibility(View.VISIBLE);
            lvLevaeCardList.setVisibility(View.GONE);

            // In mode 1 the days text is plain information, so it is made non-clickable and its
            // arrow is hidden.
            tvLeaveDays.setClickable(false);
            tvLeaveDays.setFocusable(false);
            ivLeaveDays.setVisibility(View.GONE);

            tvLeaveDays.setText("可以请假" + totalDays + "天，最少请假" + leastDays + "天");

        }else {
            if (dataBean.getLeave_days_times() !=null){
                leaveDayTime = 2;
                // Refilled in place because leaveDaysTimesAdapter holds this same list.
                leaveDaysTimesBeanList.clear();
                leaveDaysTimesBeanList.addAll(dataBean.getLeave_days_times());

                llLeave.setVisibility(View.VISIBLE);
                lvLevaeCardList.setVisibility(View.GONE);

                tvLeaveDays.setClickable(true);
                tvLeaveDays.setFocusable(true);

                // One option leaves nothing to choose, so the arrow is hidden and the text can't
                // be tapped. With several options a tap opens the popup through viewClick. An
                // empty list leaves the text, oneTimeDays and leaveTimes as they were.
                if (leaveDaysTimesBeanList.size() > 0){

                    if (leaveDaysTimesBeanList.size() == 1){
                        ivLeaveDays.setVisibility(View.GONE);
                        tvLeaveDays.setClickable(false);
                    }else {
                        ivLeaveDays.setVisibility(View.VISIBLE);
                        tvLeaveDays.setClickable(true);
                    }

                    // The first option is preselected and leaveTimesPosition becomes 0 so the
                    // submit sends an index. For example, days "3" and times "2" give oneTimeDays
                    // 3, leaveTimes 2 and a text saying 3 days with 2 uses left.
                    LeaveLimitBean.DataBean.LeaveDaysTimesBean timesBean = leaveDaysTimesBeanList.get(0);
                    leaveTimesPosition = 0;
                    if (!StringUtil.isNullOrEmpty(timesBean.getDays())){
                        oneTimeDays = Integer.parseInt(timesBean.getDays());
                    }
                    if (!StringUtil.isNullOrEmpty(timesBean.getTimes())){
                        leaveTimes = Integer.parseInt(timesBean.getTimes());
                    }
                    tvLeaveDays.setText("请假" + timesBean.getDays() + "天，还剩" + timesBean.getTimes() + "次");

                }
            }else {
                UIUtils.showT("此卡没有请假权限！");
            }

        }
    }

    private void initView() {
        setTitleText("请假");

        // The spinner's two entries come from getDataSource; position 0 maps to leaveType 1 and
        // position 1 maps to leaveType 2 in onItemSelected.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(LeaveActivity.this,R.layout.custom_spiner_text_item,getDataSource());
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerLeaveType.setAdapter(arrayAdapter);
        spinnerLeaveType.setOnItemSelectedListener(this);

        cardBeanList = new ArrayList<>();
        cardAdapter = new CardAdapter(LeaveActivity.this, cardBeanList);
        lvLevaeCardList.setAdapter(cardAdapter);
        lvLevaeCardList.setOnItemClickListener(this);

        // The toolbar back arrow is the only view in this class that uses this activity as its
        // click listener, so onClick handles back navigation alone.
        ivToolbarBack.setOnClickListener(this);

        initDaysTimesPop();
    }


    @Override
    public void onClick(View v) {
        // When there are several cards and the form is showing (title "请假"), back clears the
        // dates, day count, type and days text and returns to the card list instead of leaving.
        // With the card list showing, or with only one card, it closes the screen.
        if (cardBeanList.size() > 1){
            if (tvToolbarTitle.getText().equals("请假")){
                tvSelectDays.setText("");
                tvleaveStartDate.setText("");
                tvLeaveEndDate.setText("");
                spinnerLeaveType.setSelection(0);
                tvLeaveDays.setText("");

                llLeaveDays.setVisibility(View.VISIBLE);
                lvLevaeCardList.setVisibility(View.VISIBLE);
                llLeave.setVisibility(View.GONE);
                setTitleText("选卡请假");
            }else {
                finish();
            }

        }else {
            finish();
        }

    }


    /**
     * Being focusable and touchable outside, with a background drawable set, lets a tap outside or
     * the key listener below dismiss it. onDismiss then restores the window dimming that viewClick
     * applies.
     */
    private void initDaysTimesPop() {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.popup_cardbottom, null);
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);

        ((TextView)mView.findViewById(R.id.tv_popTitle)).setText("请选择请假类型");

        popupWindow = new PopupWindow(mView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        //点击空白处时 窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //监听窗口消失事件
        popupWindow.setOnDismissListener(this);
        //绘制背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //物理返回键关闭弹窗
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // This list shares onItemClick with the card list; the handler tells them apart by parent
        // id.
        lvDaysTimes = mView.findViewById(R.id.lv_cardlist);
        leaveDaysTimesBeanList = new ArrayList<>();
        leaveDaysTimesAdapter = new LeaveDaysTimesAdapter(LeaveActivity.this, leaveDaysTimesBeanList);
        lvDaysTimes.setAdapter(leaveDaysTimesAdapter);
        lvDaysTimes.setOnItemClickListener(this);
    }

    private List<LeaveLimitBean.DataBean.LeaveDaysTimesBean> leaveDaysTimesBeanList;
    /**
     * -1 means no mode-2 option has been chosen; submitLeave sends leaveArrayIndex only in mode 2
     * when this is not -1.
     */
    private int leaveTimesPosition = -1;  //请的次数范围，用于提交
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.lv_LeaveCardList:
                CardBean cardBean = cardBeanList.get(position);
                memberCardId = cardBean.getMemberCardId();
                if (cardBean.getLeaveRecordStatus() == 1){  //1：已在请假中
                    UIUtils.showT("当前会员卡已在请假中");
                }else {
                    if (cardBean.getCardStatus() == 2){ //2：异常
                        UIUtils.showT("当前会员卡是异常状态");
                    }else if (cardBean.getCardStatus() == 3){
                        UIUtils.showT("当前会员卡是冻结状态");
                    }else if (cardBean.getCardStatus() == 4){
                        UIUtils.showT("当前会员卡未激活");
                    }else if (cardBean.getCardStatus() == 1){  //状态正常，获取请假限制

                        getLeaveData();
                    }
                }

                break;
            case R.id.lv_cardlist:
                // An option with times "0" only shows the used-up toast and keeps the previous
                // choice. In both cases the popup is dismissed afterwards.
                LeaveLimitBean.DataBean.LeaveDaysTimesBean timesBean = leaveDaysTimesBeanList.get(position);
                if (timesBean.getTimes().equals("0")){
                    UIUtils.showT("请假次数已用完");
                }else {
                    leaveTimes = Integer.parseInt(timesBean.getTimes());
                    oneTimeDays = Integer.parseInt(timesBean.getDays());
                    leaveTimesPosition = position;
                    tvLeaveDays.setText("请假" + timesBean.getDays() + "天，还剩" + timesBean.getTimes() + "次");
                }
                popupWindow.dismiss();
                break;
        }
    }

    @Override//PopupWindow的PopupWindow.OnDismissListener()
    public void onDismiss() {
        //恢复背景透明度
        setBackgroundAlpha(1.0f);
    }

    //设置添加屏幕的背景透明度
    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window: viewClick sets 0.5 while the popup is
        // open and onDismiss sets it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Normal leave shows the days row and labels the button "提交". Special leave hides the row,
        // relabels the button "提交申请", and later skips every day-limit check on submit.
        if(position == 0){//正常请假
            leaveType = 1;

            llLeaveDays.setVisibility(View.VISIBLE);
            btnSubmit.setText("提交");
        }else if (position ==1){    //特殊请假
            leaveType = 2;

            llLeaveDays.setVisibility(View.GONE);
            btnSubmit.setText("提交申请");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public List<String> getDataSource() {
        List<String> list = new ArrayList<>();
        list.add("正常请假");
        list.add("特殊请假");
        return list;
    }

    @OnClick({R.id.tv_leaveStartDate, R.id.tv_leaveEndDate, R.id.btn_submit,R.id.tv_leaveDays})
    public void viewClick(View view){
        switch (view.getId()){
            case R.id.tv_leaveStartDate://请假开始时间
                showCustomTime(1);
                break;
            case R.id.tv_leaveEndDate:  //请假结束时间
                showCustomTime(2);
                break;
            case R.id.btn_submit://提交申请
                // Both dates are required for every leave type before any limit is checked.
                if (StringUtil.isNullOrEmpty(tvleaveStartDate.getText().toString())){
                    UIUtils.showT("开始时间不能为空");
                    return;
                }
                if (StringUtil.isNullOrEmpty(tvLeaveEndDate.getText().toString())){
                    UIUtils.showT("结束时间不能为空");
                    return;
                }
                // A tap that UIUtils.isFastDoubleClick reports as a quick repeat is ignored.
                if (!UIUtils.isFastDoubleClick()){
                    if (leaveType == 1){

                        if (leaveDayTime == 1){
                            // Example with totalDays "10" and leastDays "2": 1 selected day is
                            // refused as too few, 11 is refused as exceeding the reserve, and 5 is
                            // submitted.
                            if (!StringUtil.isNullOrEmpty(totalDays) && !StringUtil.isNullOrEmpty(leastDays)){
                                if (Integer.parseInt(tvSelectDays.getText().toString()) < Integer.parseInt(leastDays)){
                                    UIUtils.showT("该卡每次请假天数不得少于" + leastDays + "天");
                                    return;
                                }else if (Integer.parseInt(tvSelectDays.getText().toString()) > Integer.parseInt(totalDays)){
                                    UIUtils.showT("预留请假天数不够");
                                    return;
                                }else {

                                    submitLeave();
                                }
                            }
                        }else if (leaveDayTime == 2){
                            // Example with oneTimeDays 3: 4 selected days are refused and 3 are
                            // submitted, provided the chosen option still has uses left.
                            if (leaveTimes !=0){
                                if (Integer.parseInt(tvSelectDays.getText().toString()) > oneTimeDays){
                                    UIUtils.showT("每次请假天数不得多于" + oneTimeDays + "天");
                                    return;
                                }else {
                                    submitLeave();
                                }

                            }else {
                                UIUtils.showT("请假次数已用完");
                            }
                        }
                    }else {
                        submitLeave();
                    }
                }
                break;
            case R.id.tv_leaveDays:     //请假范围，次数
                setBackgroundAlpha(0.5f);
                // With more than five options, the list height is fixed to three measured item
                // heights plus three divider heights. measure(0, 0) passes unspecified width and
                // height specs so the item reports its natural size.
                if (leaveDaysTimesBeanList.size() > 5) {//超过五项时，列表高度限制为三行
                    View listItem = cardAdapter.getView(0, null, lvDaysTimes);
                    listItem.measure(0, 0);
                    int totalHeight = listItem.getMeasuredHeight() * 3 + lvDaysTimes.getDividerHeight()*3;
                    ViewGroup.LayoutParams params = lvDaysTimes.getLayoutParams();
                    params.height = totalHeight;
                    lvDaysTimes.getLayoutParams().height = params.height;
                    lvDaysTimes.setLayoutParams(params);
                }
                leaveDaysTimesAdapter.notifyDataSetChanged();

                // The adapter is refreshed before showing so the popup reflects the list as last
                // filled by showLimit.
                popupWindow.showAtLocation(tvLeaveDays, Gravity.CENTER, 0, 0);

                break;
        }
    }

    /**
     * 提交请假申请
     */
    private void submitLeave() {

        // leaveTotalDays is the inclusive day count shown on screen, and leaveLimitStatus tells
        // the server which limit mode was applied.
        showDia();
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("requestSource","app");
        hashMap.put("leavePersonId",spUtils.getString("id",""));
        hashMap.put("leaveType",leaveType+"");
        hashMap.put("leaveReason",etReason.getText().toString());
        hashMap.put("leaveStartTime",tvleaveStartDate.getText().toString());
        hashMap.put("leaveEndTime",tvLeaveEndDate.getText().toString());
        hashMap.put("leaveTotalDays",tvSelectDays.getText().toString());
        hashMap.put("leaveLimitStatus",leaveDayTime+"");

        if (leaveDayTime ==2 && leaveTimesPosition!=-1){
            hashMap.put("leaveArrayIndex",leaveTimesPosition+"");
        }

        if (!StringUtil.isNullOrEmpty(memberCardId)){
            hashMap.put("memberCardId",memberCardId);
        }

        // On code 1 the screen closes; the server message is shown as a toast whether or not the
        // request succeeded.
        OkHttpManager.postForm("http://memberapi.example/v1/api-member/submit-leave", hashMap, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String data) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("code") ==1){
                        finish();
                    }
                    UIUtils.showT(jsonObject.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A new picker is built on every call; this field lets the nested listeners reach the picker
     * that is currently open.
     */
    private TimePickerView pvCustomTime;

    private void showCustomTime(final int type) {

        pvCustomTime = new TimePickerView.Builder(LeaveActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {


                // The chosen date must give a non-negative DateUtil.getDayBetweenTwo result
                // counted from today; otherwise the "can't take leave in the past" toast appears
                // and nothing is set.
                if (DateUtil.getDayBetweenTwo(DateUtil.getCurrentDate(), DateUtil.getDate(date)) >= 0){

                    if (type == 1){//开始时间     小于结束时间
                        if (!StringUtil.isNullOrEmpty(tvLeaveEndDate.getText().toString())){

                            // The day count includes both end dates: if getDayBetweenTwo yields 2,
                            // the selected days become 3. A negative result means the start date
                            // would come after the end date, so it is refused.
                            int days = DateUtil.getDayBetweenTwo(DateUtil.getDate(date), tvLeaveEndDate.getText().toString());
                            if (days >= 0){
                                pvCustomTime.dismiss();
                                tvleaveStartDate.setText(DateUtil.getDate(date));
                                tvSelectDays.setText((days+1)+"");
                            }else {
                                UIUtils.showT("开始时间不能大于结束时间");
                            }
                        }else {
                            // With no end date yet, only the start is stored; the day count is
                            // filled in once the second date is picked.
                            pvCustomTime.dismiss();
                            tvleaveStartDate.setText(DateUtil.getDate(date));
                        }

                    }else if (type == 2){   //结束时间     //大于开始时间
                        if (!StringUtil.isNullOrEmpty(tvleaveStartDate.getText().toString())){
                            // This mirrors the start-date branch with the arguments swapped, so
                            // the same inclusive count comes out whichever date is picked last.
                            int days = DateUtil.getDayBetweenTwo(tvleaveStartDate.getText().toString(), DateUtil.getDate(date));
                            if (days >=0){

                                pvCustomTime.dismiss();
                                tvLeaveEndDate.setText(DateUtil.getDate(date));
                                tvSelectDays.setText((days+1)+"");
                            }else {
                                UIUtils.showT("结束时间不能晚于开始时间");
                            }
                        }else {
                            pvCustomTime.dismiss();
                            tvLeaveEndDate.setText(DateUtil.getDate(date));
                        }
                    }

                }else {
                    UIUtils.showT("不能回到过去请假");
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_mytime, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        if (type == 1) {
                            ((TextView) v.findViewById(R.id.tv_popTitle)).setText("开始日期");
                        } else if (type == 2) {
                            ((TextView) v.findViewById(R.id.tv_popTitle)).setText("结束日期");
                        }
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel date to onTimeSelect. The
                                // picker is then closed even when that date was refused.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();

                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" 年", " 月", " 日", "", "", "")
                .isCenterLabel(false)
                .build();
        // The wheels start at today's date as given by DateUtil; the builder's setType above shows
        // only the year, month and day wheels.
        Calendar calendar = Calendar.getInstance();
        calendar.set(DateUtil.getCurYear(), DateUtil.getCurMonth(), DateUtil.getCurDay());//日期显示初始化为当前日期
        pvCustomTime.setDate(calendar);
        pvCustomTime.show();
    }


}
