/*
 * Lists the venues a member can switch to and, after the user confirms, changes the stored login
 * venue. getVenueDataFromNet merges two arrays from one response into memberVenue. memberVenueArr
 * entries carry member data and get hasMsg true. venue entries are filled with the current phone
 * and account id and get hasMsg false. The entry that matches login_venueId is marked as checked.
 * A confirmed tap writes the chosen venue into spUtils, posts event 6710886 with true and
 * finishes. The activity registers with EventBus in initView and unregisters in onDestroy, and it
 * also finishes itself when that same event arrives.
 */
package com.evletix.hdbeta.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.ChangeLoginMemberVenueAdapter;
import com.evletix.hdbeta.mine.bean.ChangeLoginVenueBackBean;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLoginVenueActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_memberVenue)
    ListView lvMemberVenue;

    private ChangeLoginMemberVenueAdapter memberVenueAdapter;
    /**
     * Shared list that is cleared and rebuilt in place on each successful fetch, and read by
     * position in onItemClick.
     */
    private List<ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean> memberVenue = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_changeloginvenue;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    getVenueDataFromNet();
                } else {
                    // An offline pull stops the spinner and resets the load-more finished flag,
                    // keeping the current list.
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }
            }
        });
        // The first fetch needs a connection. Otherwise the list stays empty until a pull to
        // refresh.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getVenueDataFromNet();
        }
    }


    private void initView() {
        setTitleText("切换场馆");
        memberVenueAdapter = new ChangeLoginMemberVenueAdapter(this, memberVenue);
        lvMemberVenue.setAdapter(memberVenueAdapter);
        lvMemberVenue.setOnItemClickListener(this);
        EventBus.getDefault().register(this);

    }

    private void getVenueDataFromNet() {

        // The account id comes from the stored member_account_id, and an empty string is appended
        // when none is stored.
        String url = "http://memberapi.example/v1/api-venue/get-all-venue?companyId=1&maId="
                + spUtils.getString("member_account_id", "");

        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                endRefresh();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 1) {
                        if (!StringUtil.isNullOrEmpty(object.optString("data"))) {
                            // The list is cleared only after the data check, so a response without
                            // data keeps the old rows.
                            memberVenue.clear();
                            JSONObject data = object.optJSONObject("data");
                            JSONArray memberVenueArr = data.optJSONArray("memberVenueArr");
                            if (memberVenueArr != null) {
                                for (int i = 0; i < memberVenueArr.length(); i++) {
                                    ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean bean = new ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean();
                                    JSONObject venueJson = memberVenueArr.optJSONObject(i);
                                    bean.setVenueId(venueJson.optString("venueId"));
                                    bean.setVenueName(venueJson.optString("venueName"));
                                    bean.setCard(venueJson.optString("card"));
                                    bean.setMobile(venueJson.optString("mobile"));
                                    bean.setMember_account_id(venueJson.optString("member_account_id"));
                                    bean.setId(venueJson.optString("id"));
                                    // hasMsg true marks entries from memberVenueArr, whose own id
                                    // onConfirmClick stores as "id".
                                    bean.setHasMsg(true);
                                    memberVenue.add(bean);
                                }
                            }
                            JSONArray venue = data.optJSONArray("venue");
                            if (venue != null) {
                                for (int i = 0; i < venue.length(); i++) {
                                    ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean bean = new ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean();
                                    JSONObject venueJson = venue.optJSONObject(i);
                                    bean.setVenueId(venueJson.optString("id"));
                                    bean.setVenueName(venueJson.optString("name"));
                                    bean.setCard(venueJson.optString("0"));
                                    // Venue entries carry no member data of their own, so the
                                    // phone and account id are copied from the current login.
                                    bean.setMobile(spUtils.getString("login_phone", ""));
                                    bean.setMember_account_id(spUtils.getString("member_account_id", ""));
                                    bean.setHasMsg(false);
                                    memberVenue.add(bean);
                                }
                            }
                            // Each row is checked only when its venueId equals login_venueId. If
                            // the same venue id appears in both arrays, both rows end up checked.
                            for (int i = 0; i < memberVenue.size(); i++) {
                                if (TextUtils.equals(spUtils.getString("login_venueId", ""), memberVenue.get(i).getVenueId())) {
                                    memberVenue.get(i).setCheck(true);
                                } else {
                                    memberVenue.get(i).setCheck(false);
                                }
                            }
                            memberVenueAdapter.notifyDataSetChanged();
                        }

                    } else {
                        UIUtils.showT(object.optString("message"));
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

    private void endRefresh() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_memberVenue:
                ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean bean = memberVenue.get(position);
                // Tapping the current venue only shows a toast. The confirm dialog is shown only
                // for a different venue.
                if (TextUtils.equals(spUtils.getString("login_venueId", ""), bean.getVenueId())) {
                    UIUtils.showT("请选择不同场馆");
                } else {
                    MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "是否切换", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(String content) {
                            // All four login keys and "id" are written before the event is posted
                            // and the activity finishes.
                            spUtils.put("member_account_id", bean.getMember_account_id());
                            spUtils.put("login_phone", bean.getMobile());
                            spUtils.put("login_venueId", bean.getVenueId());
                            spUtils.put("login_venueName", bean.getVenueName());
                            // For venue entries without a member record, "id" is set to an empty
                            // string instead of keeping the previous member's id.
                            if (bean.isHasMsg()) {
                                spUtils.put("id", bean.getId());
                            } else {
                                spUtils.put("id", "");
                            }
                            // This event also reaches this activity's own login() subscriber,
                            // which calls finish as well.
                            EventBus.getDefault().post(new EventMessage<>(6710886, true));
                            finish();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, true);
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void login(EventMessage msg) {
        // Closes this screen whenever a sender, such as BindCardActivity after a successful bind,
        // posts type 6710886 with true. A false value or any other type is ignored.
        if (msg.getType() == 6710886) {
            if ((boolean) msg.getData()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView, so the bus stops delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
