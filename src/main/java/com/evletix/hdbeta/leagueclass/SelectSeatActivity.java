/*
 * Lets a member pick one seat in a group class and then book it, or pay a no-show penalty first.
 * initView creates the seat list and its grid adapter. initData then reads the member card from
 * the intent, sets up pull-to-refresh, starts the seat fetch and sets the hint and button from the
 * card's freeze data. getData's response goes through showData, which refills the shared seat list
 * and stores the class, coach and date ids that setAboutRecord later posts with the seat chosen in
 * onItemClick. The button's text doubles as its mode: only the booking label allows seat picks and
 * booking, and any other text is read as a penalty amount after a ￥ sign.
 */
package com.evletix.hdbeta.leagueclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.BreakClassMsg;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.event.OperatorCourseMsg;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.adaper.SelectSeatRecyclerViewAdapter;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.leagueclass.bean.SeatBean;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
import com.evletix.hdbeta.mine.record.BreakAppointmentActivity;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MyGridView;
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

public class SelectSeatActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_venueName)
    TextView tvVenueName;
    @BindView(R.id.tv_courseDetail)
    TextView tvCourseDetail;
    @BindView(R.id.iv_coachPic)
    ImageView ivCoach;
    @BindView(R.id.tv_coachName)
    TextView tvCoachName;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_subscribeNow)
    Button btnSubscribeNow;
    /**
     * memberId and membercardId come from the CARDBEAN extra; membercardId is set to an empty
     * string when missing so the seat URL can still be built.
     */
    private String memberId;
    private String membercardId;
    /**
     * classId, coachId and classDate are filled by showData from the seat-detail response and sent
     * as-is by setAboutRecord, so a booking before any successful load posts nulls.
     */
    private String classId;
    private String coachId;
    private String courseId;
    private String classDate;
    /**
     * The same list instance is shared with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<SeatBean> seatBeanList;
    private SelectSeatRecyclerViewAdapter seatRecyclerViewAdapter;
    /**
     * Index of the seat currently checked, or -1 when none; getData resets it together with seatId
     * on every reload.
     */
    private int prePosition = -1;
    private String seatId;
    /**
     * Server flags from showData; both default to false when absent, which blocks seat selection
     * for card holders.
     */
    private boolean isCanOrder;
    private boolean isCanAboutCourse;

    @Override
    public int getContentViewId() {
        return R.layout.activity_leagueclass_selectseat;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first because the list and adapter it creates are what getData's
        // response fills.
        initView();
        // Registered before any event can arrive and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // The card parcel is read without a null check, so callers must always pass CARDBEAN.
        CardBean cardBean = getIntent().getParcelableExtra("CARDBEAN");
        membercardId = cardBean.getMemberCardId();
        memberId = cardBean.getMemberId();

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline the spinner is stopped at once instead of waiting for a response
                // that never comes.
                if (NetUtil.isNetworkConnected()) {
                    getData();
                } else{
                    refreshLayout.finishRefresh();
                }
            }
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }
        });
        // Only the first load shows the progress dialog; offline, the grid stays empty until a
        // pull-to-refresh succeeds.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getData();
        }
        // With no card id the hint and button keep whatever state the layout gives them.
        if (TextUtils.isEmpty(membercardId)) {
            membercardId = "";
        } else if (!getIntent().getStringExtra("FREEZEWAY").equals("3")) {
            // Card status 3 with freeze reason 1 is the frozen case: with no punish_money the
            // button is disabled, otherwise it becomes a payment button whose text ends with the
            // amount after ￥, e.g. "缴纳罚金 ￥20", from which viewClick later splits out "20".
            if(cardBean.getCardStatus() == 3 && cardBean.getRecent_freeze_reason()==1){

                llHint.setVisibility(View.VISIBLE);
                if(StringUtil.isNullOrEmpty(cardBean.getPunish_money())){
                    // Freeze way "1" and "2" pick the hint wording, and "2" adds the remaining
                    // days; any other value leaves the hint text as it was.
                    if(cardBean.getFreeze_way().equals("1")){
                        tvHint.setText("由于多次爽约，本月约课已被冻结！");
                    }else if(cardBean.getFreeze_way().equals("2")){
                        tvHint.setText("由于爽约次数已达上限，约课已被冻结"+cardBean.getSurplusDay()+"天！");
                    }
                    btnSubscribeNow.setBackgroundColor(getResources().getColor(R.color.color_lightgrey));
                    btnSubscribeNow.setEnabled(false);
                    btnSubscribeNow.setText("已冻结");
                }else{
                    if(cardBean.getFreeze_way().equals("1")){
                        tvHint.setText("由于爽约被冻结，缴纳罚金可继续约课！");
                    }else if(cardBean.getFreeze_way().equals("2")){
                        tvHint.setText("由于爽约被冻结"+cardBean.getSurplusDay()+"天，缴纳罚金可继续约课！");
                    }
                    btnSubscribeNow.setEnabled(true);
                    btnSubscribeNow.setBackgroundResource(R.drawable.btn_selector_rec);
                    btnSubscribeNow.setText("缴纳罚金 ￥"+cardBean.getPunish_money());
                }

            } else if (Integer.parseInt(cardBean.getAbsentTimes())>0) {
                llHint.setVisibility(View.VISIBLE);
                // Surplus times of "1" means one more no-show freezes the card, so the shorter
                // warning is used; otherwise the hint names the no-show count that triggers a
                // freeze.
                if(cardBean.getSurplusTimes().equals("1")){
                    tvHint.setText("您本月"+cardBean.getAbsentTimes()+"次爽约记录，再次爽约将被冻结！");
                }else{
                    tvHint.setText("您本月已有"+cardBean.getAbsentTimes()+"次爽约记录，爽约"+cardBean.getMiss_about_times()+"次将被冻结！");
                }
                btnSubscribeNow.setEnabled(true);
                btnSubscribeNow.setBackgroundResource(R.drawable.btn_selector_rec);
                btnSubscribeNow.setText("选择并立即预约");
            }else {
                llHint.setVisibility(View.GONE);
                btnSubscribeNow.setEnabled(true);
                btnSubscribeNow.setBackgroundResource(R.drawable.btn_selector_rec);
                btnSubscribeNow.setText("选择并立即预约");
            }
        }else{
            llHint.setVisibility(View.GONE);
            btnSubscribeNow.setEnabled(true);
            btnSubscribeNow.setBackgroundResource(R.drawable.btn_selector_rec);
            btnSubscribeNow.setText("选择并立即预约");
        }

    }

    private void initView() {
        setTitleText("选择座位");
        // COURSEID is the id sent in the seat-detail query.
        courseId = getIntent().getStringExtra("COURSEID");
        seatBeanList = new ArrayList<>();
        seatRecyclerViewAdapter = new SelectSeatRecyclerViewAdapter(this, seatBeanList,gridView);
        gridView.setAdapter(seatRecyclerViewAdapter);
        gridView.setOnItemClickListener(this);
        scrollView.scrollTo(0,0);
    }

    private void getData() {
        // The reload rebuilds the seat list, so the old index and seat id would point at stale
        // entries and are cleared first.
        prePosition = -1;
        seatId = "";
        if (StringUtil.isNullOrEmpty(membercardId)){
            membercardId = "";
        }
        // requestType is fixed to "ios"; memberCardId may be an empty value.
        String url = "http://memberapi.example/v1/api-class/get-seat-detail" + "?id=" + courseId + "&memberId=" + memberId + "&requestType=ios&memberCardId=" + membercardId;
        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String rtnInfo) {
                return rtnInfo;
            }

            @Override
            public void onSuccess(String rtnInfo) {
                // Dialog and refresh spinner are closed on both success and failure, so neither
                // stays open.
                cancelDia();
                endRefresh();
                try {
                    String data = new JSONObject(rtnInfo).optString("data");
                    // An empty or missing data field leaves the current grid untouched.
                    if (!StringUtil.isNullOrEmpty(data)) {
                        showData(data);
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
     * Only a running pull-to-refresh is finished, since the first load uses the dialog instead of
     * the spinner.
     */
    private void endRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
    }

    private void showData(String data) throws JSONException {
        // Emptying the grid first means it stays empty if the response carries no seats.
        seatBeanList.clear();
        seatRecyclerViewAdapter.notifyDataSetChanged();

        JSONObject jsonObject = new JSONObject(data);
        coachId = jsonObject.optString("coach_id");
        classId = jsonObject.optString("id");
        classDate = jsonObject.optString("class_date");
        tvVenueName.setText(jsonObject.optString("venue"));
        // These flags gate selection in onItemClick only when a card id is present.
        isCanOrder = jsonObject.optBoolean("isCanOrder");
        isCanAboutCourse = jsonObject.optBoolean("isCanAboutCourse");

        JSONObject seatDetailObject = jsonObject.optJSONObject("seatDetail");

        // The coach picture comes from the COACHPIC extra, not from the response.
        GlideUtils.GuideCircleImageView(this, getIntent().getStringExtra("COACHPIC"), ivCoach);
        // Seats are parsed only when the seat field is non-empty; otherwise the list stays empty
        // and the column count is not changed.
        if (!StringUtil.isNullOrEmpty(seatDetailObject.optString("seat"))) {
            JSONArray seatJSONArray = seatDetailObject.optJSONArray("seat");
            for (int i = 0; i < seatJSONArray.length(); i++) {
                SeatBean seatBean = new SeatBean();
                JSONObject tempObject = seatJSONArray.getJSONObject(i);
                seatBean.setClassroom_id(tempObject.optString("classroom_id"));
                seatBean.setColumns(tempObject.optString("columns"));
                seatBean.setId(tempObject.optString("id"));
                // authority decides in onItemClick whether a card holder may take this seat.
                seatBean.setAuthority(tempObject.optBoolean("authority"));
                // A seat whose is_anyone is "1" is ignored by onItemClick.
                seatBean.setIs_anyone(tempObject.optString("is_anyone"));
                seatBean.setRows(tempObject.optString("rows"));
                seatBean.setSeat_number(tempObject.optString("seat_number"));
                seatBean.setSeat_type(tempObject.optString("seat_type"));
                seatBean.setSeat_type_id(tempObject.optString("seat_type_id"));
                seatBeanList.add(seatBean);
            }
            // Default grid is 7 columns; with isNewSeatStyle the server's total_columns is used,
            // e.g. "10" gives a 10-column grid.
            int columnNum = 7;
            if (seatDetailObject.optBoolean("isNewSeatStyle")) {
                columnNum = Integer.parseInt(seatDetailObject.optString("total_columns"));
            }
            gridView.setNumColumns(columnNum);
            seatRecyclerViewAdapter.notifyDataSetChanged();
        }
        tvCoachName.setText("教练:" + jsonObject.optString("coach"));
        // Shows the class date and classroom name joined by " / ".
        tvCourseDetail.setText(jsonObject.optString("class_date") + " / " + jsonObject.optString("classroomName"));


    }

    @OnClick(value = {R.id.btn_subscribeNow,R.id.ll_hint})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_subscribeNow:
                // The button's label picks the action: the booking label requires a chosen seat
                // and a connection, and an offline click does nothing.
                if(btnSubscribeNow.getText().equals("选择并立即预约")){
                    if (!StringUtil.isNullOrEmpty(seatId)) {
                        if (NetUtil.isNetworkConnected())
                            setAboutRecord();
                    } else {
                        UIUtils.showT("请选择座位");
                    }
                }else{
                    // Any other label is the penalty button; the amount after ￥ is passed with the
                    // card id and TAG 2 to the payment screen.
                    Intent intent = new Intent(this,PayForActivity.class);
                    intent.putExtra("MONEY",btnSubscribeNow.getText().toString().split("￥")[1]);
                    intent.putExtra("CARDID",membercardId);
                    intent.putExtra("TAG",2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_hint:
                // The hint row opens the no-show record for this card with course type 2.
                Intent recordIntent = new Intent(this,BreakAppointmentActivity.class);
                recordIntent.putExtra("identify","card");
                recordIntent.putExtra("identifyId",membercardId);
                recordIntent.putExtra("courseType",2);
                startActivity(recordIntent);
                break;
        }
    }

    /**
     * Posts the booking as a form, using ids stored by showData, the seat picked in onItemClick
     * and the venue saved at login.
     */
    private void setAboutRecord() {
        showDia();
        HashMap<String, String> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("coachId", coachId);
        param.put("classId", classId);
        param.put("classDate", classDate);
        if (!StringUtil.isNullOrEmpty(membercardId))
            param.put("memberCardId", membercardId);
        param.put("seatId", seatId);
        param.put("classType", "group");//"group" 团课
        param.put("aboutType", "app");//预约来源：app
        param.put("venueId", spUtils.getString("login_venueId", ""));
        OkHttpManager.postForm("http://memberapi.example/v1/api-about-record/set-about-record", param, ivCoach, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String rtnInfo) {
                return rtnInfo;
            }

            @Override
            public void onSuccess(String rtnInfo) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(rtnInfo);
                    // Code 1 means success and data holds the booking id; seats are reloaded so
                    // the taken seat shows, then the success screen opens with that id and TYPE
                    // "2". Any other code shows the server's message.
                    if (jsonObject.optInt("code") == 1) {
                        String data = jsonObject.optString("data");
                        if (!StringUtil.isNullOrEmpty(data)) {
                            getData();
                            Intent intent = new Intent(SelectSeatActivity.this, OrderSuccessActivity.class);
                            intent.putExtra("ABOUTID", data);
                            intent.putExtra("TYPE", "2");
                            intent.putExtra("hide", false);
                            startActivity(intent);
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
                // Only the dialog needs closing here; no selection or seat state changes on
                // failure.
                cancelDia();
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventComing(EventMessage message){
        // Type 3355443 carries an OperatorCourseMsg; a successful operation reloads the seats.
        if(message.getType()== 3355443){
            OperatorCourseMsg operatorCourseMsg = (OperatorCourseMsg) message.getData();
            if(operatorCourseMsg.isSuccess()){
                getData();
            }
        }else if(message.getType() == 2236962){
            BreakClassMsg breakClassMsg = (BreakClassMsg) message.getData();
            if(breakClassMsg.isSuccess()){
                llHint.setVisibility(View.GONE);
                btnSubscribeNow.setEnabled(true);
                btnSubscribeNow.setBackgroundResource(R.drawable.btn_selector_rec);
                btnSubscribeNow.setText("选择并立即预约");
            }
        }else if(message.getType() == 5592405){
            boolean isSuccess = (boolean) message.getData();
            if(isSuccess){
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Seats react only in booking mode and only when is_anyone is not "1"; clicking the
        // selected seat or an already checked one does nothing.
        if (btnSubscribeNow.getText().equals("选择并立即预约") && !seatBeanList.get(position).getIs_anyone().equals("1")) {
            if (prePosition != position) {
                if (!seatBeanList.get(position).isChecked()) {
                    // With a card, the cross-store flag, the course binding flag and the seat's
                    // authority must all pass, each failure showing its own toast; without a card
                    // any eligible seat can be picked.
                    if (!TextUtils.isEmpty(membercardId)) {
                        if (!isCanOrder) {
                            UIUtils.showT("您的会员卡暂不支持跨店预约！");
                        } else {
                            if (!isCanAboutCourse) {
                                UIUtils.showT("该卡未绑定此课程！");
                            } else {
                                if (seatBeanList.get(position).isAuthority()) {
                                    // The new seat is checked before the previous one is
                                    // unchecked, and only those two rows are redrawn, keeping at
                                    // most one seat checked; picking 2 then 5 leaves 5 checked, 2
                                    // unchecked and prePosition 5.
                                    seatId = seatBeanList.get(position).getId();
                                    seatBeanList.get(position).setChecked(true);
                                    seatRecyclerViewAdapter.updateItem(position);
                                    if (prePosition >= 0) {
                                        seatBeanList.get(prePosition).setChecked(false);
                                        seatRecyclerViewAdapter.updateItem(prePosition);
                                    }
                                    prePosition = position;
                                }else{
                                    UIUtils.showT("请升级您的会员卡");
                                }
                            }
                        }
                    } else {
                        seatId = seatBeanList.get(position).getId();
                        seatBeanList.get(position).setChecked(true);
                        seatRecyclerViewAdapter.updateItem(position);
                        if (prePosition >= 0) {
                            seatBeanList.get(prePosition).setChecked(false);
                            seatRecyclerViewAdapter.updateItem(prePosition);
                        }
                        prePosition = position;
                    }
                }
            }
        }
    }
}
