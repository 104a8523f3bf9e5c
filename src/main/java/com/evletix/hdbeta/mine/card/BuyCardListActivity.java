/*
 * Shows the membership cards for sale at the venue stored at login, with a toolbar popup that
 * filters them by card type. Three HTTP requests run at startup and their answers arrive in no
 * fixed order. The first loads the card list into the RecyclerView, the second decides the user's
 * membership state, and the third fills the popup's type list. Picking a type, or pulling to
 * refresh with the filter cleared, reloads only the card list. Tapping a card opens the detail
 * screen with the card id and the membership state. An EventBus message can close the screen.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.adaper.LeagueClassAdapter;
import com.evletix.hdbeta.mine.adapter.BuyCardListAdapter;
import com.evletix.hdbeta.mine.adapter.CardTypeAdapter;
import com.evletix.hdbeta.mine.bean.BuyCardListBean;
import com.evletix.hdbeta.mine.bean.CardTypeBackBean;
import com.evletix.hdbeta.utils.DensityUtil;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *  购买会员卡
 */
public class BuyCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener, LeagueClassAdapter.OnItemClickListener {

    /**
     * These bound views are not private because the binding class assigns them directly; they are
     * null again after unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    private BuyCardListAdapter buyCardListAdapter;
    /**
     * Created once in initView and handed to the adapter; every later load refills it in place
     * with clear and addAll and then notifies the adapter, instead of swapping in a new list.
     */
    private List<BuyCardListBean.BuyCardBean> buyCardBeans;

    /**
     * An empty or null value means no filter; the value is set by a popup selection and cleared by
     * pull-to-refresh.
     */
    private String cardTypeId;
    public PopupWindow popupWindow;
    public ListView lvCardType;
    private CardTypeAdapter cardTypeAdapter;
    /**
     * Filled only once, by getCardType, and appended to rather than replaced; the toolbar menu
     * refuses to open the popup while it is empty.
     */
    public List<CardTypeBackBean.CardTypeBean> cardTypes;

    /**
     * Stays 0 until getMember succeeds. It then becomes 1, 2 or 3 for the codes 001, 002 and 003,
     * and it is passed unchanged as the TYPE extra.
     */
    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    /**
     * The order matters: initView creates buyCardBeans and registers on EventBus, and
     * initPopupWindow creates cardTypes, before initData starts requests whose callbacks write
     * into both lists.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initPopupWindow();
        initData();
    }

    private void initView() {
        setTitleText("购买会员卡");
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        buyCardBeans = new ArrayList<>();
        buyCardListAdapter = new BuyCardListAdapter(buyCardBeans);
        recyclerView.setAdapter(buyCardListAdapter);
        buyCardListAdapter.setOnItemClickListener(this);
    }

    /**
     * Sizes the popup to one third of the screen's width and height. Setting focusable,
     * outside-touchable and a transparent background lets a tap outside the popup, or the back
     * key, close it.
     */
    private void initPopupWindow() {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_coursetype_view,
                null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(view, DensityUtil.getWidth(this) / 3, DensityUtil.getHeight(this) / 3);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Only the back key is consumed, and it dismisses the popup; all other keys return false
        // and pass on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    isConsumed = true;
                }
                return isConsumed;
            }
        });

        lvCardType = view.findViewById(R.id.lv_courseType);
        cardTypes = new ArrayList<>();
        cardTypeAdapter = new CardTypeAdapter(this, cardTypes);
        lvCardType.setAdapter(cardTypeAdapter);
        // Taps in the type list go to the AdapterView onItemClick below, not to the card-list
        // handler.
        lvCardType.setOnItemClickListener(this);
        popupWindow.setAnimationStyle(R.style.anim_courseTypePop);
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh drops the type filter and resets the toolbar label before reloading.
                // When offline, it only stops the spinner so the layout does not stay stuck
                // refreshing.
                if (NetUtil.isNetworkConnected()) {
                    cardTypeId = "";
                    tvToolbarMenu.setText("卡种");
                    getCard();
                } else {
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });

        // showDia is called once each for getCard and getMember, whose callbacks each call
        // cancelDia; getCardType neither shows nor cancels the dialog. When offline, nothing loads
        // and type stays 0.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getCard();
            showDia();
            getMember();
            getCardType();
        }
    }

    /**
     * The stored account and venue ids default to empty strings in the query. On code 1, only
     * messages 001, 002 and 003 change type, and any other message leaves it as it was; a
     * different code shows the message as a toast. The dialog is cancelled before parsing, so a
     * JSON error only prints a stack trace.
     */
    private void getMember(){
        String url = "https://api.fitness.example/v1/api-member-card/is-member?companyId=1&accountId="+SpUtils.getInstance().getString("member_account_id","")+"&cardCategoryId=1&venue_id="+
                SpUtils.getInstance().getString("login_venueId","");
        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String alResult) {
                return alResult;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 1) {
                        if(object.optString("message").equals("001")){//不是会员
                            type = 1;
                        }else if(object.optString("message").equals("002")){//过期会员
                            type = 2;
                        }else if(object.optString("message").equals("003")){//是会员
                            type = 3;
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
            }
        });
    }


    /**
     * Appends the returned types to cardTypes without notifying the adapter; viewClick notifies it
     * when the popup opens. This callback does not override onFailed, so a failure gets only the
     * default handling.
     */
    private void getCardType(){
        String url = "https://api.fitness.example/v1/api-member-card/get-card-type";
        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String alResult) {
                return alResult;
            }

            @Override
            public void onSuccess(String result) {
               CardTypeBackBean cardTypeBackBean = ParseUtils.parseJson(result,CardTypeBackBean.class);
                if (cardTypeBackBean.getCode() == 1) {
                    List<CardTypeBackBean.CardTypeBean> data = cardTypeBackBean.getData();
                    if(data != null) {
                        cardTypes.addAll(data);
                    }
                } else {
                    UIUtils.showT(cardTypeBackBean.getMessage());
                }
            }
        });
    }


    /**
     * The venue id always goes into the query, and the type is added only when set. For example,
     * with cardTypeId "5" the URL ends in venueId=<stored id>&cardTypeId=5, while an empty id
     * lists all cards.
     */
    private void getCard(){
        String url = "https://api.fitness.example/v1/api-member-card/get-card-category?venueId="+
                SpUtils.getInstance().getString("login_venueId","");
        if(!StringUtil.isNullOrEmpty(cardTypeId)){//按照分类
            url = url+"&cardTypeId="+cardTypeId;
        }

        OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String alResult) {
                return alResult;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                endRefresh();
                BuyCardListBean buyCardListBean = ParseUtils.parseJson(result,BuyCardListBean.class);
                // The list is cleared before refilling so that a reload replaces the cards instead
                // of adding to them. An empty result hides the RecyclerView and shows the no-data
                // image instead.
                if (buyCardListBean.getCode() == 1) {
                    buyCardBeans.clear();
                    if(buyCardListBean.getData().size() > 0){
                        ivNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        buyCardBeans.addAll(buyCardListBean.getData());
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    buyCardListAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showT(buyCardListBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                endRefresh();
                cancelDia();
            }
        });
    }

    /**
     * The adapter is notified before the popup is shown, because cardTypes was filled
     * asynchronously after the adapter was created.
     */
    @OnClick({R.id.tv_toolbarMenu})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbarMenu:
                if (cardTypes.size() > 0) {
                    cardTypeAdapter.notifyDataSetChanged();
                    popupWindow.showAsDropDown(tvToolbarMenu);
                } else {
                    UIUtils.showT("暂无数据");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks for null and only finishes while a refresh is running, so the initial load and the
     * popup filter can call it even when no pull gesture started.
     */
    private void endRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * The position indexes cardTypes, which backs the popup's adapter; the chosen id becomes the
     * filter and the label replaces the toolbar text before the list reloads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cardTypeId = cardTypes.get(position).getId();
        popupWindow.dismiss();
        tvToolbarMenu.setText(cardTypes.get(position).getType_name());
        showDia();
        getCard();
    }

    /**
     * The position indexes buyCardBeans, the same list the card adapter shows. A tap before
     * getMember answers sends TYPE 0.
     */
    @Override
    public void onItemClick(View view, int postion) {
        //进入会员卡详情
        Intent intent = new Intent(this, CardDetailActivity.class);
        intent.putExtra("CARDID",buyCardBeans.get(postion).getId());
        intent.putExtra("TYPE",type);
        startActivity(intent);
    }


    /**
     * Stops any refresh animation still running when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

    }

    /**
     * Runs on the main thread. The screen closes only for this event type and only when the data
     * is Boolean true; for this type the data is cast directly, so it must be a Boolean.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishActivity(EventMessage eventMessage) {
        if (eventMessage.getType() == 4473924) {
            if ((Boolean) eventMessage.getData()) {
                finish();
            }
        }
    }

    /**
     * Unregisters the subscription made in initView, so the bus no longer holds this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
