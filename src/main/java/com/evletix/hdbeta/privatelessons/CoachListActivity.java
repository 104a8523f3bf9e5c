/*
 * Shows the venue's coaches for one order in a list, lets the user mark a single coach as chosen,
 * and then moves on to booking with that coach. initAllMembersView first reads the course length
 * and order id from the intent and registers on EventBus. It then builds the adapter and, when a
 * network is up, fetches the coaches, so orderId is already set when the request URL is built. The
 * fetch fills coachBeanList and checks the first coach; the adapter's select callback moves the
 * check mark and updates coachId, which the subscribe button passes on. A success event posted
 * elsewhere closes the screen, and onDestroy unregisters from the bus.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.event.OperatorCourseMsg;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.CoachDetailActivity;
import com.evletix.hdbeta.mine.record.BreakAppointmentActivity;
import com.evletix.hdbeta.privatelessons.adapter.CoachAdapter;
import com.evletix.hdbeta.privatelessons.bean.CoachBean;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_coach) ListView lvCoach;
    @BindView(R.id.ll_hint) LinearLayout llHint;
    @BindView(R.id.tv_hint) TextView tvHint;
    /**
     * Index of the currently checked row; it starts at 0 to match the first coach that getAllCoach
     * checks on load.
     */
    private int prePosition = 0;
    private String courseLength;
    /**
     * Id of the checked coach, sent on as COACHID; it stays unset until a load returns at least
     * one coach, and until then the subscribe button only shows a prompt.
     */
    private String coachId;
    private List<CoachBean> coachBeanList;
    private CoachAdapter coachAdapter;
    private String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_coachlist;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first because it reads orderId from the intent, and the request
        // started from initData puts orderId into the URL.
        initView();
        initData();
    }

    private void initData() {
        coachBeanList = new ArrayList<>();
        // The adapter is given the same list instance, so getAllCoach only has to add to
        // coachBeanList and call notifyDataSetChanged.
        coachAdapter = new CoachAdapter(this, lvCoach, coachBeanList);
        lvCoach.setAdapter(coachAdapter);
        lvCoach.setOnItemClickListener(this);
        coachAdapter.setSelectClickListener(new MySelectClickListener());
        // Without a connection no request is made and the list stays empty.
        if(NetUtil.isNetworkConnected()) {
            getAllCoach();
        }
    }

    private void getAllCoach() {
        showDia();
        // analyseResult passes the body through unchanged, and onSuccess parses it by hand.
        OkHttpManager.get("http://memberapi.gymservice.example/v1/api-coach/get-coach?venueId=" + spUtils.getString("login_venueId", "") + "&requestType=ios" + "&orderId=" + orderId, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String responseStr) {
                return responseStr;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code of 1 marks success; any other code shows the server's message as a
                    // toast and leaves the list as it is.
                    if(jsonObject.optInt("code") == 1) {
                        String data = jsonObject.optString("data");
                        // Empty data leaves the list untouched and coachId unset.
                        if(!StringUtil.isNullOrEmpty(data)) {
                            JSONArray jsonArray = new JSONArray(data);
                            for(int i = 0; i < jsonArray.length(); i++) {
                                CoachBean bean = new CoachBean();
                                JSONObject coachJson = jsonArray.optJSONObject(i);
                                bean.setName(coachJson.optString("name"));
                                bean.setAge(coachJson.optString("age"));
                                bean.setPic(coachJson.optString("pic"));
                                CoachBean.ScoreImgBean scoreImgBean = new CoachBean.ScoreImgBean();
                                JSONObject scoreImg = coachJson.optJSONObject("scoreImg");
                                scoreImgBean.setOne(scoreImg.optString("one"));
                                scoreImgBean.setTwo(scoreImg.optString("two"));
                                scoreImgBean.setThree(scoreImg.optString("three"));
                                scoreImgBean.setFour(scoreImg.optString("four"));
                                scoreImgBean.setFive(scoreImg.optString("five"));
                                bean.setScoreImg(scoreImgBean);
                                bean.setId(coachJson.optString("id"));
                                bean.setWorkTime(coachJson.optString("workTime"));
                                // The first coach starts checked, so booking can go ahead without
                                // a tap; with three coaches returned, row 0 is checked and coachId
                                // becomes its id.
                                if(i == 0) {
                                    bean.setCheck(true);
                                    coachId = bean.getId();
                                }
                                coachBeanList.add(bean);
                            }
                            coachAdapter.notifyDataSetChanged();
                        }
                    }else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // On failure only the progress dialog is closed; the list keeps whatever it held.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    private void initView() {
        setTitleText("选择教练");
        EventBus.getDefault().register(this);
        courseLength = UIUtils.getStr4Intent(this, "COURSELENGTH");
        orderId = UIUtils.getStr4Intent(this,"ORDERID");
    }

    @OnClick({R.id.btn_subscribe, R.id.ll_hint})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_subscribe:
                // Booking is refused until a coach id is known.
                if (StringUtil.isNullOrEmpty(coachId)){
                    UIUtils.showT("请选择教练");
                    return;
                }
                Intent intent = new Intent(this, ReservationTableActivity.class);
                intent.putExtra("ORDERID",orderId);
                intent.putExtra("COACHID",coachId);
                startActivity(intent);
                break;
            case R.id.ll_hint:
                Intent recordIntent = new Intent(this, BreakAppointmentActivity.class);
                recordIntent.putExtra("identify","member");
                recordIntent.putExtra("identifyId",spUtils.getString("member_account_id",""));
                recordIntent.putExtra("courseType",1);
                startActivity(recordIntent);
                break;
        }
    }

    /**
     * Keeps one row checked: the old row is unchecked and redrawn, then the new row is checked and
     * redrawn, so only these two rows are refreshed. Tapping the row that is already checked
     * changes nothing. With row 0 checked, tapping row 2 clears row 0, checks row 2, sets coachId
     * to its id and sets prePosition to 2.
     */
    class MySelectClickListener implements CoachAdapter.SelectClickListener {

        @Override
        public void selectClick(int position) {
            if (position != prePosition) {
                //上个点击的对象取消选中
                coachBeanList.get(prePosition).setCheck(false);
                coachAdapter.updateItem(prePosition);

                coachBeanList.get(position).setCheck(true);
                coachAdapter.updateItem(position);

                coachId = coachBeanList.get(position).getId();
                prePosition = position;
            }
        }
    }

    /**
     * Tapping a row opens the coach detail screen and leaves the selection unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CoachDetailActivity.class);
        intent.putExtra("COACHID", coachBeanList.get(position).getId());
        startActivity(intent);


    }

    /**
     * The payload is cast to OperatorCourseMsg, so every message of this type must carry that
     * class; the handler runs on the main thread, where finish is called.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventComing(EventMessage msg){
        // close this screen once the course operation has succeeded
        if (msg.getType() == 3355443){
            OperatorCourseMsg operatorCourseMsg = (OperatorCourseMsg) msg.getData();
            if (operatorCourseMsg.isSuccess()){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
