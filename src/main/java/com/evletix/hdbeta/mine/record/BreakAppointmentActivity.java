/*
 * Lists absence records in a pull-to-refresh list. initView creates the list and adapter that
 * share one backing list. initData then installs the refresh listener and, if online, loads the
 * records behind a loading dialog. getRecord builds the query from three intent extras, and on a
 * code 1 reply it replaces the list contents, toggles the empty-state image and notifies the
 * adapter. Both the success and failure paths close the dialog and end any running refresh.
 */
package com.evletix.hdbeta.mine.record;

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
import com.evletix.hdbeta.mine.adapter.RecordAdapter;
import com.evletix.hdbeta.mine.bean.RecordListBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 爽约记录
 */
public class BreakAppointmentActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    /**
     * Holds the same list object as recordBeans, so the list is changed in place and never
     * reassigned.
     */
    private RecordAdapter recordAdapter;
    private List<RecordListBean.RecordBean> recordBeans;

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first, because getRecord writes into recordBeans and recordAdapter,
        // which initView creates.
        initView();
        initData();
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    getRecord();
                } else {
                    // Without a connection the pull gesture is ended at once, so the spinner does
                    // not stay.
                    refreshlayout.finishRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });

        if (NetUtil.isNetworkConnected()) {
            showDia();
            getRecord();
        }
    }

    private void getRecord() {
        //获取参数
        String identify = UIUtils.getStr4Intent(this, "identify");
        String identifyId = UIUtils.getStr4Intent(this, "identifyId");
        int courseType = UIUtils.getInt4Intent(this, "courseType");

        String url = "http://member-api.example/v1/api-member-card/absent-record?identify=" + identify + "&identifyId=" + identifyId + "&courseType=" + courseType;
        OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // Called before parsing so the refresh indicator stops even when the reply carries
                // an error code.
                endRefresh();
                RecordListBean recordListBean = ParseUtils.parseJson(result, RecordListBean.class);
                if (recordListBean.getCode() == 1) {
                    // Old rows are cleared before the size check, so an empty reply empties the
                    // list and shows the no-data image.
                    recordBeans.clear();
                    if (recordListBean.getData().size() > 0) {
                        ivNoData.setVisibility(View.GONE);
                        recordBeans.addAll(recordListBean.getData());
                    } else {
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    recordAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showT(recordListBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // Mirrors onSuccess, so a failed request leaves neither a spinner nor the dialog
                // behind.
                endRefresh();
                cancelDia();
            }
        });
    }

    private void endRefresh() {
        // The null check covers calls after the views are unbound. isRefreshing skips the finish
        // when only the initial dialog-driven load is running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
    }

    private void initView() {
        setTitleText("爽约记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recordBeans = new ArrayList<>();
        recordAdapter = new RecordAdapter(this, recordBeans);
        recyclerView.setAdapter(recordAdapter);
    }
}
