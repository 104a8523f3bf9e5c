/*
 * Shows upgrade options for a card in a RecyclerView inside a pull-to-refresh layout. A request is
 * made only from the refresh listener, and only when the device is online. The parsed list is
 * handed to showCardList. The adapter and the item-click handler share the upgradeCards list, so a
 * tap at a position opens UpgradeCardDetailActivity with that element's card id.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.UpgradeCardAdapter;
import com.evletix.hdbeta.mine.bean.UpgradeCardListBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as the adapter's item-click listener, registered in initView.
 */
public class UpgradeCardActivity extends BaseActivity implements UpgradeCardAdapter.OnItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same list instance given to the adapter, so positions reported by the adapter
     * index directly into it.
     */
    private List<UpgradeCardListBean.UpgradeCardBean> upgradeCards;
    private UpgradeCardAdapter upgradeCardAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_upgradecard;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    getUpgradeCard();
                } else {
                    // Offline, no request will call onCompleted, so the refresh indicator is
                    // stopped here instead.
                    refreshlayout.finishRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

        });
    }

    /**
     * 获取升级类别
     */
    private void getUpgradeCard() {
        String url = "";
        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String result) {
                // No loading dialog is shown here; the refresh header serves as the progress
                // indicator.
                UpgradeCardListBean upgradeCardListBean = ParseUtils.parseJson(result, UpgradeCardListBean.class);
                if (upgradeCardListBean.getCode() == 1) {
                    List<UpgradeCardListBean.UpgradeCardBean> data = upgradeCardListBean.getData();
                    showCardList(data);
                } else {
                    UIUtils.showT(upgradeCardListBean.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                // refreshLayout may be null if the view bindings were cleared before the response
                // came back.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void showCardList(List<UpgradeCardListBean.UpgradeCardBean> data) {

    }

    private void initView() {
        setTitleText("升级");

        // A vertical linear layout with default item animations.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        upgradeCards = new ArrayList<>();
        // The adapter receives the empty list before any data exists, and later changes must go
        // into this same list to stay visible.
        upgradeCardAdapter = new UpgradeCardAdapter(this, upgradeCards);
        recyclerView.setAdapter(upgradeCardAdapter);
        upgradeCardAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter's position indexes upgradeCards, which stays valid only while the adapter
        // displays this same list.
        UpgradeCardListBean.UpgradeCardBean upgradeCardBean = upgradeCards.get(position);
        Intent intent = new Intent(this, UpgradeCardDetailActivity.class);
        // The detail screen receives only the selected card's id, under "CARDID".
        intent.putExtra("CARDID", upgradeCardBean.getCardId());
        startActivity(intent);
    }
}
