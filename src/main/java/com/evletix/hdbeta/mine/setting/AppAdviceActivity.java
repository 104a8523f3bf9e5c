/*
 * Shows a refreshable list of feedback categories fetched from the server, and opens a detail
 * screen for the tapped category. initAllMembersView sets up the list and adapter first. initData
 * then registers the pull-to-refresh listener and starts the first fetch when the network is up.
 * Both the first load and a pull end in the same getAppAdviceList callback, which refills
 * feedBackBeanList and notifies the adapter. endRefresh stops the refresh spinner on success or
 * failure.
 */
package com.evletix.hdbeta.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.FeedBackAdapter;
import com.evletix.hdbeta.mine.bean.FeedBackBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class AppAdviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_appAdviceList)
    RecyclerView mRlAppAdviceList;
    /**
     * Backing list handed to FeedBackAdapter by reference. It is cleared and refilled in place,
     * never reassigned, so the adapter shows each reload after notifyDataSetChanged.
     */
    private List<FeedBackBean.DataBean.ItemsBean> feedBackBeanList;
    FeedBackAdapter feedBackAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_app_advice;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first because the fetch started in initData writes into the list and
        // adapter created there.
        initView();
        initData();
    }

    private void initView() {
        setTitleText("APP反馈");
        feedBackBeanList = new ArrayList<>();
        feedBackAdapter = new FeedBackAdapter(feedBackBeanList);
        mRlAppAdviceList.setLayoutManager(new LinearLayoutManager(this));
        mRlAppAdviceList.setAdapter(feedBackAdapter);
        feedBackAdapter.setOnItemClickListener(this);
        feedBackAdapter.setTag(2);
    }

    private void initData() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline, a pull only stops the spinner and the list keeps its last
                // contents.
                if (NetUtil.isNetworkConnected()) {
                    getAppAdviceList();
                } else {
                    endRefresh();
                }
            }

        });
        // The first load only happens with a connection. Otherwise the list stays empty until the
        // user pulls to refresh.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            endRefresh();
            getAppAdviceList();
        }
    }

    private void getAppAdviceList() {
        String url = "http://memberapi.example/v1/feedback-type?pid=2";
        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // The dialog and spinner are closed before parsing, so they close whatever code
                // the response carries.
                endRefresh();
                FeedBackBean feedBackBean = ParseUtils.parseJson(result, FeedBackBean.class);
                // Only code 1 touches the list. Any other code shows the server's message and
                // keeps the current items. A code-1 response with null data also leaves the items
                // as they were.
                if (feedBackBean.getCode() == 1) {
                    if (feedBackBean.getData() != null) {
                        feedBackBeanList.clear();
                        feedBackBeanList.addAll(feedBackBean.getData().getItems());
                        feedBackAdapter.notifyDataSetChanged();
                    }
                } else {
                    UIUtils.showT(feedBackBean.getMessage());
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
     * The null and isRefreshing checks let every callback path call this, including the first load
     * where no pull is active.
     */
    private void endRefresh() {
        if (mSmartRefreshLayout != null) {
            if (mSmartRefreshLayout.isRefreshing())
                mSmartRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A child value of 1 opens APPAdviceDetailActivity titled with the item's name. Any other
        // value opens AdviceDetailActivity with a fixed title. Both pass the item id as "ID". The
        // position indexes feedBackBeanList directly because the adapter shows that same list.
        if (feedBackBeanList.get(position).getChild() == 1) {
            Intent intent = new Intent(this, APPAdviceDetailActivity.class);
            intent.putExtra("TITLE", feedBackBeanList.get(position).getName());
            intent.putExtra("ID", feedBackBeanList.get(position).getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AdviceDetailActivity.class);
            intent.putExtra("TITLE", "反馈问题");
            intent.putExtra("ID", feedBackBeanList.get(position).getId());
            startActivity(intent);
        }
    }
}
