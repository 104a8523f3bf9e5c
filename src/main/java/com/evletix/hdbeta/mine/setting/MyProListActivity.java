/*
 * Paged list of the member's agreements. Each request fetches one page for the account id stored
 * in SpUtils, parses it into MyProListBean and fills mDatas, which is handed to MyProListAdapter.
 * Pull-to-refresh resets page to 1 and clears the list before fetching, while load-more raises
 * page and appends the results. The page counter is shared by both paths and by the success
 * handler, which uses it to decide between replacing and appending. Tapping an item opens
 * ProDetailActivity with the item's view and download URLs and a file name built from its deal
 * name and order number.
 */
package com.evletix.hdbeta.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.MyProListAdapter;
import com.evletix.hdbeta.mine.bean.MyProListBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyProListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private MyProListAdapter myProAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<MyProListBean.DataBean.ItemsBean> mDatas;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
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
                if (NetUtil.isNetworkConnected()) {
                    // The list is emptied and redrawn before the request so that old rows are not
                    // shown while page 1 loads.
                    page = 1;
                    mDatas.clear();
                    myProAdapter.notifyDataSetChanged();
                    getProList();
                } else {
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request so that getProList reads the next page number;
                // for example, it goes from 2 to 3 after two pages are shown.
                page++;
                getProList();
            }
        });
        if (NetUtil.isNetworkConnected()) {
            // On first open, the dialog and the first request run only with a network; otherwise
            // the list stays empty.
            showDia();
            getProList();
        }

    }

    /**
     * Current page, starting at 1. getProList reads it when building the URL, and onSuccess reads
     * it to tell a first page from a later one.
     */
    int page = 1;
    private void getProList() {
        OkHttpManager.get("https://memberapi.gym.example/v1/order-deal?accountId=" + SpUtils.getInstance().getString("member_account_id", "") +
                "&page=" + page, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String rawResult) {
                return rawResult;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                endRefresh();
                MyProListBean myProListBean = ParseUtils.parseJson(result, MyProListBean.class);
                // Only code 1 counts as success; any other code shows the server message through
                // UIUtils.showT and leaves the list as it was.
                if (myProListBean.getCode() == 1) {
                    // Page 1 replaces the list and later pages are appended. When there are none,
                    // the no-data image is shown instead of the list.
                    if (page == 1) {
                        mDatas.clear();
                    }
                    if (myProListBean.getData() != null) {
                        if (myProListBean.getData().getItems().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            ivNoData.setVisibility(View.GONE);
                            mDatas.addAll(myProListBean.getData().getItems());
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            ivNoData.setVisibility(View.VISIBLE);
                        }

                    }
                    myProAdapter.notifyDataSetChanged();
                    // Load-more is turned off when data is missing or the current page has reached
                    // the server's page count. For example, page 3 with a pageCount of 3 ends it,
                    // and page 2 of 3 keeps it on.
                    refreshLayout.setLoadmoreFinished(myProListBean.getData() == null || page >= myProListBean.getData().get_meta().getPageCount());
                } else {
                    UIUtils.showT(myProListBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // After the default failure handling, both the dialog and the refresh indicators
                // are closed so the screen does not stay busy.
                super.onFailed(code, message, detail);
                cancelDia();
                endRefresh();
            }
        });
    }


    private void initView() {
        setTitleText("我的协议");
        //推拉加载
        refreshLayout.setEnableLoadmore(true);
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置item默认动画加也可以不添加
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //初始化数据集
        mDatas = new ArrayList<MyProListBean.DataBean.ItemsBean>();
        myProAdapter = new MyProListAdapter(mDatas);
        recyclerView.setAdapter(myProAdapter);
        recyclerView.setClipToPadding(true);
        //RecyclerView距离顶部的位置
        recyclerView.setPadding(0, UIUtils.dip2px(this, 16), 0, 0);
        myProAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent startIntent = new Intent(MyProListActivity.this, ProDetailActivity.class);
        // ProDetailActivity reads these three extras under the same keys, so the keys must match
        // on both sides.
        startIntent.putExtra("DOWN_URL", mDatas.get(position).getDown_url());
        startIntent.putExtra("VIEW_URL", mDatas.get(position).getView_url());
        startIntent.putExtra("FILENAME", mDatas.get(position).getDeal_name() + "_" + mDatas.get(position).getOrder_number());
        startActivity(startIntent);
    }

    private void endRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // Refresh and load-more are closed separately, since either one may be in progress
            // when a response arrives.
            refreshLayout.finishRefresh(true);
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }
}
