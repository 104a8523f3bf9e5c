/*
 * Lists the cabinet types of the logged-in venue in a two-column grid and sends a tap to the
 * wardrobe list for that type. The types are fetched once when the screen opens, behind a progress
 * dialog, and again on each pull-to-refresh. Each successful response replaces the contents of
 * wardrobeTypeList, which the adapter shares. A type whose cabinets are all rented shows a
 * sold-out toast instead of opening the list.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.WardrobeTypeListAdapter;
import com.evletix.hdbeta.mine.bean.WardrobeTypeListBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

//更衣柜分类列表页面
public class WardrobeTypeListActivity extends BaseActivity implements WardrobeTypeListAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private WardrobeTypeListAdapter wardrobeTypeListAdapter;
    private List<WardrobeTypeListBean.TypeBean> wardrobeTypeList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wardrobe_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Load-more does nothing here, because the type request carries no page parameter and
            // so there is no further page to ask for.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    getWardrobeTypeList();
                } else {
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }
            }
        });
        // The first load calls the request directly behind a dialog instead of going through the
        // refresh spinner. When offline, the grid simply stays empty.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getWardrobeTypeList();
        }
    }

    private void initView() {
        setTitleText("更衣柜");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        wardrobeTypeList = new ArrayList<>();
        wardrobeTypeListAdapter = new WardrobeTypeListAdapter(this, wardrobeTypeList);
        recyclerView.setAdapter(wardrobeTypeListAdapter);
        wardrobeTypeListAdapter.setOnItemClickListener(this);
    }

    //获取更衣柜类型列表
    private void getWardrobeTypeList() {
        OkHttpManager.get("http://api.fitness.example/v1/api-member/get-cabinet-type?venueId=" + spUtils.getString("login_venueId", ""), requestTag,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String result) {
                        cancelDia();
                        endRefresh();
                        WardrobeTypeListBean responData = ParseUtils.parseJson(result, WardrobeTypeListBean.class);
                        if (responData.getCode() == 1) {
                            // Clearing before adding makes each refresh replace the grid instead
                            // of appending a second copy of the types.
                            wardrobeTypeList.clear();
                            wardrobeTypeList.addAll(responData.getData());
                            wardrobeTypeListAdapter.notifyDataSetChanged();
                        } else {
                            UIUtils.showT(responData.getMessage());
                        }
                    }

                    // Beyond the base handling, a failure only dismisses the dialog and the
                    // spinner, so the grid keeps what it showed before.
                    @Override
                    public void onFailed(int code, String message, String detail) {
                        super.onFailed(code, message, detail);
                        cancelDia();
                        endRefresh();
                    }
                });
    }

    private void endRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        WardrobeTypeListBean.TypeBean bean = wardrobeTypeList.get(position);
        // The available count is cabinetNum minus is_rent. With 10 cabinets and 10 rented, it is 0
        // and the sold-out toast shows; with 10 and 7 rented, the list opens.
        if (bean.getCabinetNum() - bean.getIs_rent() == 0) {
            UIUtils.showT("柜子已售罄");
        } else {
            Intent intent = new Intent(this, WardrobeListActivity.class);
            // WardrobeListActivity reads the "title" extra for its screen title and the "id" extra
            // for its typeId query parameter.
            intent.putExtra("title", bean.getType_name());
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        }
    }
}
