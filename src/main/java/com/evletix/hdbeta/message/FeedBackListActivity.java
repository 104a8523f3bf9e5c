/*
 * Lists the member's feedback entries page by page. getFeedBackListData fetches one page for the
 * stored member_account_id and the current mPageNum and appends its items to feedBackListBeanList,
 * which the adapter displays directly. Pull-to-refresh resets to page 1 and clears the list,
 * load-more moves to the next page, and onResume triggers a refresh each time the screen shows.
 * Tapping an item opens FeedBackDetailActivity; unread items are opened for a result, so a return
 * with code 2 reloads the first page.
 */
package com.evletix.hdbeta.message;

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
import com.evletix.hdbeta.message.adapter.FeedBackListAdapter;
import com.evletix.hdbeta.message.bean.FeedBackListBean;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;
    /**
     * Built over feedBackListBeanList itself, so changes to that list appear after
     * notifyDataSetChanged without handing the adapter new data.
     */
    private FeedBackListAdapter adapter;
    /**
     * The 1-based page to request. Refresh and a code-2 result from the detail screen reset it to
     * 1, and load-more increments it.
     */
    private int mPageNum = 1;
    private List<FeedBackListBean> feedBackListBeanList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        setTitleText("投诉反馈");
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        feedBackListBeanList = new ArrayList<>();
        //创建适配器
        adapter = new FeedBackListAdapter(feedBackListBeanList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Load-more starts enabled; after each page, setLoadmoreFinished decides whether more
        // pages remain.
        srLayout.setEnableLoadmore(true);
    }

    private void initData() {
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    mPageNum++;
                    getFeedBackListData();
                } else {
                    // Without a network, the indicator is stopped at once so the layout does not
                    // stay in its loading state.
                    endRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    mPageNum = 1;
                    // Clearing and notifying before the request empties the screen right away, so
                    // no old rows show while page 1 loads.
                    feedBackListBeanList.clear();
                    adapter.notifyDataSetChanged();
                    getFeedBackListData();
                } else {
                    endRefresh();
                }
            }
        });

        if (NetUtil.isNetworkConnected()) {
            // The dialog on this first load is closed by cancelDia in onSuccess. Refresh and
            // load-more use the layout's own indicator instead.
            showDia();
            getFeedBackListData();
        }
    }

    private void getFeedBackListData() {
        // accountId is the member_account_id saved by VerifyLoginActivity, sent as stored.
        String feedBackListUrl = "http://memberapi.club.example/v1/feedback/list?accountId=" + SpUtils.getInstance().getString("member_account_id", "") + "&page=" + mPageNum;
        OkHttpManager.get(feedBackListUrl, this, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String data) {
                return data;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // The dialog and any refresh or load-more indicator are closed before parsing, so
                // they stop even when the body is not JSON.
                endRefresh();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("code") == 1) {
                        setResult(2);
                        if (!StringUtil.isNullOrEmpty(obj.optString("data"))) {
                            JSONObject dataObj = new JSONObject(obj.optString("data"));
                            JSONArray itemsArr = dataObj.optJSONArray("items");
                            JSONObject metaObj = dataObj.optJSONObject("_meta");
                            // Further loading is turned off once the current page reaches the
                            // server's pageCount. Example: with pageCount 3, pages 1 and 2 leave
                            // load-more on and page 3 turns it off.
                            srLayout.setLoadmoreFinished(mPageNum < metaObj.optInt("pageCount") ? false : true);
                            // Page 1 replaces the list, whichever load brings it (opening, refresh, after a read).
                            if (mPageNum == 1) {
                                feedBackListBeanList.clear();
                            }
                            // Each item contributes only its reply time, reply content, id and
                            // read flag; the detail screen fetches the rest by id.
                            for (int i = 0; i < itemsArr.length(); i++) {
                                FeedBackListBean bean = new FeedBackListBean();
                                JSONObject jsonObject = itemsArr.getJSONObject(i);
                                bean.setReply_time(jsonObject.optString("reply_time"));
                                bean.setReply_content(jsonObject.optString("reply_content"));
                                bean.setId(jsonObject.optInt("id"));
                                bean.setIs_read(jsonObject.optInt("is_read"));
                                feedBackListBeanList.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            // Checks the whole list rather than this page, so an empty later page
                            // does not show the no-data image.
                            if (feedBackListBeanList.size() == 0) {
                                ivNoData.setVisibility(View.VISIBLE);
                            } else {
                                ivNoData.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        UIUtils.showT(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The null checks skip the layout calls once the binding has cleared srLayout. Each indicator
     * is finished only while it is active.
     */
    private void endRefresh() {
        if (srLayout != null && srLayout.isRefreshing())//判断是否在刷新
        {
            srLayout.finishRefresh();
        }

        if (srLayout != null && srLayout.isLoading())//判断是否在加载
        {
            srLayout.finishLoadmore();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, FeedBackDetailActivity.class);
        // position indexes feedBackListBeanList, the adapter's own list, so the tapped row and the
        // looked-up bean match.
        intent.putExtra("id", feedBackListBeanList.get(position).getId());
        if (feedBackListBeanList != null && feedBackListBeanList.size() > 0) {
            // An unread item (is_read 0) is opened with request code 1 so that onActivityResult
            // can reload the list; read items are started without a result.
            if (feedBackListBeanList.get(position).getIs_read() == 0) {//0表示未读
                startActivityForResult(intent, 1);
            } else {//「回复详情」
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2, which the detail screen sets on a successful fetch,
        // reloads the list; with the page at 1, getFeedBackListData clears the list itself before
        // adding items.
        if (requestCode == 1 && resultCode == 2) {
            mPageNum = 1;
            getFeedBackListData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh goes through onRefresh, so each return to this screen clears the list and
        // reloads page 1.
        srLayout.autoRefresh();//自动刷新
    }
}
