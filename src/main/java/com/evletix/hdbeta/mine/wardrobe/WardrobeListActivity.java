/*
 * Shows the wardrobes of one type in a paged list driven by SmartRefreshLayout. Pull-to-refresh
 * goes back to page 1, and load-more asks for the next page. Each response is appended to
 * wardrobeList, which the adapter shares. The type id and screen title come from the launching
 * intent's "id" and "title" extras, and the venue id comes from stored login data. The listeners
 * and the response handlers share the page counter, and the handlers roll it back when a page
 * request fails. Tapping a row opens BuyWardrobeDetailActivity with that row's item.
 */
package com.evletix.hdbeta.mine.wardrobe;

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
import com.evletix.hdbeta.mine.adapter.WardrobeListAdapter;
import com.evletix.hdbeta.mine.bean.WardrobeListBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

//更衣柜列表页面
public class WardrobeListActivity extends BaseActivity implements WardrobeListAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private WardrobeListAdapter wardrobeListAdapter;
    /**
     * This is the same list instance that is handed to the adapter, so it is only changed in
     * place, followed by notifyDataSetChanged.
     */
    private List<WardrobeListBean.Bean> wardrobeList;
    /**
     * One-based page number sent with each request. Refresh sets it to 1 and load-more raises it.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_allorder;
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
                if (NetUtil.isNetworkConnected()) {
                    // The page advances before the request, so the response handler compares
                    // totalPage against the page it asked for; a failed request takes it back.
                    page++;
                    getWardrobeList();
                } else {
                    // Without a network, the load-more spinner is stopped at once and page is left
                    // unchanged.
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    // Old rows are dropped before the request so that page 1 replaces them instead
                    // of being added to them. The adapter is told at once so it matches the
                    // emptied list.
                    wardrobeList.clear();
                    wardrobeListAdapter.notifyDataSetChanged();
                    page = 1;
                    getWardrobeList();
                } else {
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }
            }
        });
    }

    //获取更衣柜信息
    private void getWardrobeList() {
        // The query combines the type id extra, the stored venue id (empty if none is saved) and
        // the current page.
        OkHttpManager.get("http://api.fitness.example/v1/api-member/home-data?typeId=" + getIntent().getStringExtra("id") +
                "&nowBelongId=" + spUtils.getString("login_venueId", "") + "&page=" + page, requestTag,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String result) {
                        cancelDia();
                        endRefresh();
                        WardrobeListBean responData = ParseUtils.parseJson(result, WardrobeListBean.class);
                        if (responData.getCode() == 1) {
                            // Rows are added to what earlier pages loaded, so the size check below
                            // reports an empty result only when no page so far has returned any
                            // rows.
                            wardrobeList.addAll(responData.getData());
                            if (wardrobeList.size() == 0) {
                                UIUtils.showT("暂无数据");
                            }
                            if (page == 1) {
                                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                    refreshLayout.finishRefresh();
                                }
                            } else {
                                if (refreshLayout != null && refreshLayout.isLoading()) {
                                    refreshLayout.finishLoadmore();
                                }
                            }
                            // Load-more is switched off once the page just loaded is the last one.
                            // With totalPage 3, the response to page 3 disables it, while pages 1
                            // and 2 keep it enabled.
                            if (responData.getTotalPage() == page) {
                                //全部加载完毕
                                if (refreshLayout != null) {
                                    refreshLayout.setLoadmoreFinished(true);
                                }
                            } else {
                                if (refreshLayout != null) {
                                    refreshLayout.setLoadmoreFinished(false);
                                }
                            }
                            wardrobeListAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success code undoes the earlier increment. For example, a
                            // rejected page 3 puts page back to 2, so the next load-more asks for
                            // 3 again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            UIUtils.showT(responData.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detail) {
                        super.onFailed(code, message, detail);
                        if (page > 1) {
                            page--;
                        }
                        cancelDia();
                        endRefresh();
                    }
                });
    }

    /**
     * Called first in both response callbacks, so whichever spinner is running stops whatever the
     * outcome.
     */
    private void endRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    private void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        wardrobeList = new ArrayList<>();
        wardrobeListAdapter = new WardrobeListAdapter(this, wardrobeList);
        recyclerView.setAdapter(wardrobeListAdapter);
        wardrobeListAdapter.setOnItemClickListener(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        WardrobeListBean.Bean bean = wardrobeList.get(position);
        Intent intent = new Intent(this, BuyWardrobeDetailActivity.class);
        // The bean is passed whole as an intent extra, so WardrobeListBean.Bean must be
        // Serializable or Parcelable.
        intent.putExtra("wardrobeBean", bean);
        startActivity(intent);
    }
}
