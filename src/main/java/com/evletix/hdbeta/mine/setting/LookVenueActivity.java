/*
 * Venue picker that lists ComBeans entries in a RecyclerView with single selection. Tapping an
 * unchecked item checks it, records its name and id, unchecks the item checked before it, and
 * redraws both rows through notifyItemChanged. The list handed to ComListAdapter starts empty.
 * Pull-to-refresh only closes the refresh indicator when there is no network. The toolbar confirm
 * button is bound to viewClicck.
 */
package com.evletix.hdbeta.mine.setting;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.regist.Adapter.ComListAdapter;
import com.evletix.hdbeta.regist.bean.ComBeans;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class LookVenueActivity extends BaseActivity implements ComListAdapter.OnItemClickListener {
    private List<ComBeans.ComBean> data;
    private ComListAdapter adapter;
    /**
     * Index of the last checked item, -1 while none is checked.
     */
    private int prePosition = -1;
    public static LookVenueActivity instance = null;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新控件
    private String venueName;//点击item修改的场馆名
    private String venueId;//点击item修改的场馆Id

    @Override
    public int getContentViewId() {
        return R.layout.activity_venue;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        //下拉刷新
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //如果没网刷新加载失败
                if (!NetUtil.isNetworkConnected()) {
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        // The loading dialog is shown only when connected; with no network the screen opens
        // without it.
        if (NetUtil.isNetworkConnected()) {
            showDia();
        }

    }

    /**
     * 初始化视图
     */
    private void initView() {
        setTitleText("切换场馆");
        // The toolbar's text menu is reused as the confirm-switch button.
        tvToolbarMenu.setVisibility(View.VISIBLE);
        tvToolbarMenu.setText("确认切换");
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置item增加/移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建data
        data = new ArrayList<>();
        adapter = new ComListAdapter(this, recyclerView, data);
        //设置Adapter
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @OnClick({R.id.tv_toolbarMenu})
    public void viewClicck(View view) {
        switch (view.getId()) {
            //切换场馆
            case R.id.tv_toolbarMenu:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 列表点击
     *
     * @param parent   列表控件
     * @param view     被点击的条目
     * @param position 被点击的位置
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Tapping the item that is already checked changes nothing, so this handler never leaves
        // two items checked. Example: with item 2 checked, tapping item 5 checks 5, unchecks 2,
        // refreshes both rows and sets prePosition to 5.
        if (data.get(position).isCheck()) {
            //点击的是已选中
        } else {
            data.get(position).setCheck(true);
            venueName = data.get(position).getName();
            venueId = data.get(position).getId();
            adapter.notifyItemChanged(position);
            // On the first selection prePosition is still -1, so there is no earlier item to
            // uncheck.
            if (prePosition >= 0) {
                data.get(prePosition).setCheck(false);
                adapter.notifyItemChanged(prePosition);
            }
            prePosition = position;

        }
    }

    /**
     * 取消刷新
     */
    private void endRefresh() {
        // The guard covers a missing layout and a layout that is not refreshing, so calling this
        // while idle has no effect.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
}
