/*
 * Lists the signed-in member's cards fetched from the server, with pull-to-refresh, a toolbar
 * shortcut to buy a card, and a buy prompt when there are none. initView builds the adapter over
 * cardBeanList and registers for EventBus events; initData then installs the refresh listener and
 * starts the first load. getAllCard parses the response, and showCardData refills cardBeanList in
 * place before notifying the adapter, so the adapter and onItemClick index the same list. An event
 * of the matching type reloads the list, and onDestroy unregisters from EventBus.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.mine.adapter.MyCardAdapter;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

/**
 * 会员卡
 */

public class MemberCardActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{


    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyCardAdapter myCardAdapter;
    /**
     * Shared with myCardAdapter. It is created once in initView and refilled in place, so the
     * adapter always sees its current contents.
     */
    private List<CardBean> cardBeanList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must come before initData, because the refresh listener and the first load use
        // the list and adapter created there.
        initView();
        initData();
    }


    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    getAllCard();
                } else {
                    // When offline, the refresh indicator is stopped at once rather than left
                    // spinning.
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });

        if (NetUtil.isNetworkConnected()){
            // The dialog is shown only for the first load, while pull-to-refresh uses its own
            // indicator; the callbacks close both.
            showDia();
            getAllCard();
        }

    }

    private void initView() {
        setTitleText("会员卡");
        tvToolbarMenu.setText("购卡");
        tvToolbarMenu.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        cardBeanList=new ArrayList<>();
        myCardAdapter=new MyCardAdapter(cardBeanList);
        recyclerView.setAdapter(myCardAdapter);
        myCardAdapter.setOnItemClickListener(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**查询所有会员卡**/
    private void getAllCard() {
        String id = spUtils.getString("member_account_id","");
        String url = "https://memberapi.gym.example/v1/api-member/get-member-card-all?accountId="+id;

        OkHttpManager.get(url, refreshLayout, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                // Both the dialog and the refresh indicator are closed, since either path may have
                // started this request.
                endRefresh();
                try {
                    JSONObject object=new JSONObject(response);
                    int code=object.optInt("code");
                    if (code==1){
                        //成功
                        JSONArray jsonArray=object.getJSONArray("data");
                        if (jsonArray!=null){
                            showCardData(jsonArray);
                        }
                    } else {
                        // Only this exact server message switches to the empty image and the buy
                        // prompt; any other failure message is shown as a toast.
                        if (object.optString("message").equals("您没有会员卡")){
                            recyclerView.setVisibility(View.GONE);
                            ivNoData.setVisibility(View.VISIBLE);

                            showAlertMsg();
                        }else {
                            UIUtils.showT(object.optString("message"));
                        }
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

    private void showAlertMsg() {
        // Confirm opens BuyCardListActivity; cancel only closes the dialog.
        MAlertDialog.show(this, "温馨提示", false, "您还未办理会员卡！",
                "去购买会员卡", "稍后再去", new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        Intent intent = new Intent(MemberCardActivity.this, BuyCardListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, true);
    }

    /**
     * 返回的数据
     */
    private void showCardData(JSONArray jsonArray) throws JSONException {
        // A non-empty array replaces the list contents. For example, three objects clear the old
        // items and add three CardBean entries in array order.
        if (jsonArray.length()>0){
            ivNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            cardBeanList.clear();
            for (int i=0;i<jsonArray.length();i++){
                CardBean card=new CardBean();
                JSONObject cardObj=jsonArray.getJSONObject(i);
                // optString and optInt fall back to an empty string or 0 for missing keys, so a
                // partial card object still produces an entry.
                card.setMemberCardId(cardObj.optString("memberCardId"));//会员卡ID
                card.setCardNumber(cardObj.optString("cardNumber"));//会员卡号
                card.setCardName(cardObj.optString("cardName"));//类型
                card.setCardStatus(cardObj.optInt("cardStatus"));//状态
                card.setLeaveRecordStatus(cardObj.optInt("leaveRecordStatus"));//请假状态
                card.setPic(cardObj.optString("pic"));
                card.setRecent_freeze_reason(cardObj.optInt("recent_freeze_reason"));//最近冻结原因
                card.setPunish_money(cardObj.optString("punish_money"));
                card.setActive_time(cardObj.optString("active_time"));//有效期
                card.setInvalid_time(cardObj.optString("invalid_time"));//有效期
                card.setAbsentTimes(cardObj.optString("absentTimes"));
                card.setSurplusTimes(cardObj.optString("surplusTimes"));
                card.setFreeze_way(cardObj.optString("freeze_way"));
                card.setMiss_about_times(cardObj.optString("miss_about_times"));
                card.setSurplusDay(cardObj.optString("surplusDay"));//剩余天数
                card.setVenue_name(cardObj.optString("venue_name"));//venueName
                card.setMemberId(cardObj.optString("memberId"));//会员ID
                //将对象添加到列表中
                cardBeanList.add(card);
            }
        }else {
            recyclerView.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so the adapter redraws after every parse.
        myCardAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.tv_toolbarMenu)
    public void viewClick(View v){
        switch (v.getId()) {
            case R.id.tv_toolbarMenu:
                Intent intent = new Intent(this, BuyCardListActivity.class);
                startActivity(intent);
                break;
        }
    }

    //结束下拉刷新
    private void endRefresh(){
        // Called from every load path. It skips a null layout and finishes the indicator only
        // while a refresh is running.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()){
                refreshLayout.finishRefresh(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCards(EventMessage msg) {
        // Only events whose type equals this value and whose data is Boolean true reload the
        // cards. The data must be a Boolean, or the cast fails.
        if (msg.getType() == 4473924) {
            if ((Boolean)msg.getData()){
                getAllCard();//刷新会员卡
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * item点击事件
     */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes cardBeanList, which is the adapter's data list, so the card that was
        // tapped is the one opened.
        CardBean cardBean = cardBeanList.get(position);
        Intent intent = new Intent(this,MemberCardDetailActivity.class);
        intent.putExtra("MEMBERCARDID",cardBean.getMemberCardId());
        startActivity(intent);
    }
}
