/*
 * Shows the member's private classes as a single unpaged list that pull-to-refresh reloads, and
 * opens a class's detail screen when an item is tapped. The first load runs only when connected
 * and shows a progress dialog; refreshes reuse the same request without the dialog. Each
 * successful response replaces myPrivateClasses as a whole and switches between the list and the
 * no-data image. Error codes show the server message. Load-more does nothing, so only the refresh
 * spinner ever needs stopping.
 */
package com.evletix.hdbeta.mine.course;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.MyPrivateClassAdapter;
import com.evletix.hdbeta.mine.bean.MyPrivateClassBean;
import com.evletix.hdbeta.privatelessons.PrivateClassDetailActivity;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私教课
 */
public class MyPrivateFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    private MyPrivateClassAdapter adapter;
    /**
     * Shared with the adapter by reference. showData therefore refills this list in place rather
     * than assigning a new one.
     */
    private List<MyPrivateClassBean.MyPrivateClass> myPrivateClasses;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        myPrivateClasses = new ArrayList<>();
        adapter = new MyPrivateClassAdapter(myPrivateClasses);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline the spinner is stopped at once, because no request callback will
                // run to stop it.
                if (NetUtil.isNetworkConnected()) getMyCourse();
                else endRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });
        if (NetUtil.isNetworkConnected()){
            // cancelDia runs in both callbacks, including for refreshes that opened no dialog.
            showDia();
            getMyCourse();
        }

    }

    private void getMyCourse() {
        String accountId = SpUtils.getInstance().getString("member_account_id", "");
        String url = "http://api.example/v1/api-private/get?requestType=ios&accountId=" + accountId;
        OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String s) {
                cancelDia();
                // Called before parsing, so the refresh spinner also ends when the server returns
                // an error code.
                endRefresh();
                MyPrivateClassBean bean = ParseUtils.parseJson(s, MyPrivateClassBean.class);
                if (bean.getCode()==1){
                    showData(bean);
                }else {
                    UIUtils.showT(bean.getMessage());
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

    private void showData(MyPrivateClassBean bean) {
        // Clearing first makes each response replace the list. For example, 5 rows followed by a
        // response of 3 items leaves 3 rows.
        myPrivateClasses.clear();
        myPrivateClasses.addAll(bean.getData());
        // Both views are toggled together, so exactly one of the list and the no-data image is
        // visible.
        if (myPrivateClasses.size()>0){
            ivNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            ivNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void endRefresh() {
        // srLayout becomes null once the binding's unbind has run, so it is tested before use.
        if (srLayout != null && srLayout.isRefreshing()) {
            srLayout.finishRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        Intent intent = new Intent(activity,PrivateClassDetailActivity.class);
        intent.putExtra("TAG",1);
        // Both extras read the item at pos in myPrivateClasses, the same list the adapter
        // displays.
        intent.putExtra("PIC",myPrivateClasses.get(pos).getPic());
        intent.putExtra("ID",myPrivateClasses.get(pos).getId());
        startActivity(intent);
    }
}
