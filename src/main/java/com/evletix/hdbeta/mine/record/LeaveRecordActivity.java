/*
 * Shows the member's leave records and opens a detail screen for a tapped row. initView builds a
 * list and adapter that share one backing list and registers the activity for item clicks.
 * initData installs pull-to-refresh and, if online, loads the records behind a dialog.
 * getLeaveRecord queries by the account id stored in spUtils and, on a code 1 reply, replaces the
 * list contents before notifying the adapter. onItemClick hands the bean at the tapped position to
 * LeaveRecordDetailActivity.
 */
package com.evletix.hdbeta.mine.record;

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
import com.evletix.hdbeta.mine.adapter.LeaveRecordAdapter;
import com.evletix.hdbeta.mine.adapter.WardrobeTypeListAdapter;
import com.evletix.hdbeta.mine.bean.LeaveRecordBean;
import com.evletix.hdbeta.mine.leave.LeaveRecordDetailActivity;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class LeaveRecordActivity extends BaseActivity implements WardrobeTypeListAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared with leaveRecordAdapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<LeaveRecordBean.LeaveBean> leaveBeanList;
    private LeaveRecordAdapter leaveRecordAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wardrobe_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        setTitleText("请假记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        leaveBeanList = new ArrayList<>();
        leaveRecordAdapter = new LeaveRecordAdapter(this, leaveBeanList);
        recyclerView.setAdapter(leaveRecordAdapter);
        // Taps on rows arrive in onItemClick below.
        leaveRecordAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    getLeaveRecord();
                } else {
                    // An offline pull ends the refresh indicator immediately.
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });

        if (NetUtil.isNetworkConnected()) {
            showDia();
            getLeaveRecord();
        }
    }

    private void getLeaveRecord() {
        // A missing stored account id yields an empty accountId parameter.
        String url = "http://member-api.example/v1/api-member/member-leave-record?accountId=" + spUtils.getString("member_account_id", "");
        OkHttpManager.get(url, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // The dialog and refresh indicator are both stopped before parsing, here and in
                // onFailed.
                endRefresh();
                LeaveRecordBean leaveRecordBean = ParseUtils.parseJson(result, LeaveRecordBean.class);
                if (leaveRecordBean.getCode() == 1) {
                    // There is no empty-state view on this screen; an empty reply simply leaves
                    // the list blank.
                    leaveBeanList.clear();
                    leaveBeanList.addAll(leaveRecordBean.getData());
                    leaveRecordAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showT(leaveRecordBean.getMessage());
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

    private void endRefresh() {
        // Does nothing when no refresh is running or the view is already unbound.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes leaveBeanList, which matches the adapter's rows because both share the
        // same list.
        Intent i = new Intent(this, LeaveRecordDetailActivity.class);
        // LeaveRecordDetailActivity reads the bean back under the key "leaveBean".
        i.putExtra("leaveBean", leaveBeanList.get(position));
        startActivity(i);
    }
}
