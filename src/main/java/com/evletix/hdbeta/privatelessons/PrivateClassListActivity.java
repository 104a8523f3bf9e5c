/*
 * Shows a paged list of private classes fetched over HTTP, with pull-to-refresh and load-more.
 * Setup builds the RecyclerView around the shared privateClassData list, then initData registers
 * the refresh listeners and, when online, posts a statistics form and fetches page 0. mPageNum is
 * the state shared by every path: load-more raises it before fetching, refresh resets it to 0, and
 * a failed fetch rolls it back. Tapping a row opens PrivateClassDetailActivity for that class.
 */
package com.evletix.hdbeta.privatelessons;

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
import com.evletix.hdbeta.privatelessons.adapter.PrivateClassAdapter;
import com.evletix.hdbeta.privatelessons.bean.PrivateClassBackBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateClassListActivity extends BaseActivity implements BaseQuickAdapter
        .OnItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list after setup would leave the adapter showing the
     * old one.
     */
    private List<PrivateClassBackBean.PrivateClassBean> privateClassData;
    private PrivateClassAdapter adapter;
    /**
     * Zero-based page sent as the page query parameter; for example two load-mores give 2, and if
     * the second fails it drops back to 1.
     */
    private int mPageNum = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("私教课程");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        privateClassData = new ArrayList<>();
        adapter = new PrivateClassAdapter(privateClassData);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(true);
        adapter.setOnItemClickListener(this);
        // Runs after the adapter is attached because the first fetch's success handler writes into
        // the adapter's list.
        initData();
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (NetUtil.isNetworkConnected()) {
                    // Raised before the request so the URL carries the next page; onFailed undoes
                    // this.
                    mPageNum += 1;
                    getCourseData();
                } else {
                    // Offline, only the spinning indicator is stopped so the gesture does not
                    // hang.
                    endRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtil.isNetworkConnected()) {
                    mPageNum = 0;
                    // Clears the no-more-data state set when endPage is 2, so load-more works
                    // again after a refresh.
                    PrivateClassListActivity.this.refreshLayout.setLoadmoreFinished(false);
                    insertPhone();
                    getCourseData();
                } else {
                    endRefresh();
                }
            }
        });
        // The first load happens only when connected; offline the list stays empty and no dialog
        // is shown.
        if (NetUtil.isNetworkConnected()) {
            insertPhone();
            showDia();
            getCourseData();
        }
    }

    /**
     * Posts member id, device number and venue from stored preferences along with fixed fields;
     * the response is ignored. It runs on the first load and on each refresh, not on load-more.
     */
    private void insertPhone() {
        HashMap<String, String> map = new HashMap<>();
        map.put("theRequestPage", "2");
        map.put("deviceType", "1");
        map.put("memberId", spUtils.getString("id", ""));
        map.put("deviceNumber", spUtils.getString("identity", ""));
        map.put("venueId",spUtils.getString("login_venueId",""));
        map.put("companySign","wayd");
        OkHttpManager.postForm("http://memberapi.example/v1/api-member/user-statics", map, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }

    private void getCourseData() {
        // The venue comes from the SpUtils singleton and the page from mPageNum at the moment of
        // the call.
        String url = "http://memberapi.example/v1/api-private/get-all-private-class" + "?" +
                "venueId="+SpUtils.getInstance().getString("login_venueId","")+"&type=maibu&versionNum=111&requestType=ios&" +
                "page=" + mPageNum;
        OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                // The dialog and indicators are ended before parsing so they stop whatever the
                // result is.
                cancelDia();
                endRefresh();
                PrivateClassBackBean bean = ParseUtils.parseJson(response, PrivateClassBackBean.class);
                // Code 1 counts as success; any other code shows the server's message as a toast.
                if (bean.getCode() == 1) {
                    if (bean.getData().size() > 0) {
                        // Page 0 replaces the list, later pages append to it.
                        if (mPageNum == 0) {
                            privateClassData.clear();
                        }
                        ivNoData.setVisibility(View.GONE);
                        privateClassData.addAll(bean.getData());
                        adapter.notifyDataSetChanged();

                        // An endPage of 2 marks the last page and disables load-more until the
                        // next refresh.
                        if (bean.getEndPage() == 2){
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    } else {
                        // Shown for any empty result, including an empty later page, while rows
                        // already loaded stay in the list.
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    UIUtils.showT(bean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
                endRefresh();
                // Rolling back lets the next load-more ask for the same page again; the guard
                // keeps the value from going below 0.
                if (mPageNum > 0) {
                    mPageNum--;
                }
            }
        });
    }

    /**
     * Both finish calls are checked because either a refresh or a load-more may be in progress,
     * and the view fields can be null once unbound.
     */
    private void endRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen receives TAG 0, the COACHID extra passed on from this activity's own
        // intent, the clicked row's id as a string and its picture.
        Intent intent = new Intent(this, PrivateClassDetailActivity.class);
        intent.putExtra("TAG", 0);
        intent.putExtra("COACHID", getIntent().getStringExtra("COACHID"));
        intent.putExtra("COURSEID", "" + privateClassData.get(position).getId());
        intent.putExtra("PIC",privateClassData.get(position).getPic());
        startActivity(intent);
    }
}
