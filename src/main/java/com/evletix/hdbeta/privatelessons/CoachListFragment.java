/*
 * Shows the venue's coaches in a two-column grid with pull-to-refresh, and opens a coach's detail
 * screen when a cell is tapped. initView builds the grid and the adapter over mData and registers
 * on EventBus. initData wires pull-to-refresh to getCoachList and loads once when the device is
 * online. Each successful load replaces the contents of mData and shows or hides the no-data
 * image, and a success event posted elsewhere starts the same reload. The fragment unregisters
 * from the bus when its view is destroyed.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.adaper.CoachAdapter;
import com.evletix.hdbeta.privatelessons.bean.CoachBean;
import com.evletix.hdbeta.privatelessons.bean.CoachListBean;
import com.evletix.hdbeta.utils.GridSpacingItemDecoration;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CoachListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<CoachBean> mData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    CoachAdapter coachAdapter;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The decoration's first argument, 2, matches the span count given to the
        // GridLayoutManager on the next line.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, true));
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mData = new ArrayList<>();
        coachAdapter = new CoachAdapter(mData);
        mRecyclerView.setAdapter(coachAdapter);
        coachAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Load-more does nothing; only pull-to-refresh starts a reload.
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCoachList();
            }
        });
        if (NetUtil.isNetworkConnected()){
            // The progress dialog is shown only for this first load; refreshes and event-driven
            // reloads call getCoachList without it.
            showDia();
            getCoachList();
        }
    }

    private void getCoachList() {
        // Unlike the activity's request, this one sends no orderId.
        OkHttpManager.get("http://memberapi.gymservice.example/v1/api-coach/get-coach?venueId=" + SpUtils.getInstance().getString("login_venueId", "") + "&requestType=ios", mRecyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String responseStr) {
                return responseStr;
            }

            @Override
            public void onSuccess(String data) {
                // The dialog and any running refresh are both ended before parsing, so they stop
                // whatever the result is.
                cancelDia();
                endRefresh();
                CoachListBean coachListBean = ParseUtils.parseJson(data,CoachListBean.class);
                if (coachListBean.getCode() == 1){
                    // The list is cleared before new items are added, so a reload replaces the old
                    // items; four coaches followed by a refresh that returns three leaves three.
                    // With zero coaches the empty grid is redrawn and the no-data image is shown.
                    mData.clear();
                    if (coachListBean.getData().size() > 0){
                        mData.addAll(coachListBean.getData());
                        ivNoData.setVisibility(View.GONE);
                    }else {
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    coachAdapter.notifyDataSetChanged();
                }else {
                    UIUtils.showT(coachListBean.getMessage());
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
     * Finishes the refresh only when one is running and the layout reference is not null.
     */
    private void endRefresh() {
        if (srLayout != null) {
            if (srLayout.isRefreshing()) {
                srLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, PriCoachDetailActivity.class);
        // position indexes mData, the list the adapter shows, so it matches the tapped cell.
        intent.putExtra("COACHID", mData.get(position).getId());
        activity.startActivity(intent);
    }

    /**
     * The payload is cast to boolean, so every message of this type must carry a Boolean.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
        public void eventComming(EventMessage msg){
        // reload the coach list when this event reports success
        if (msg.getType() == 6710886){
            if ((boolean)msg.getData())
                getCoachList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so events stop reaching the fragment once its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
