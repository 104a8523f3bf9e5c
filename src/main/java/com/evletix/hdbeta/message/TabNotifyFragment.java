/*
 * Shows one of two lists chosen by the "notify" argument: 0 gives a paged list of message items,
 * and any other value gives a feedback summary. initView picks the backing list and adapter.
 * initData wires pull-to-refresh and starts the first load, but only when the stored login flag is
 * true and the network is connected. getMsgList or getFeedBackData fill the shared list in their
 * callbacks, notify the adapter and stop any spinner through endRefresh. The page field is shared
 * by the refresh listener, the load callback and the reloads in onResume, onHiddenChanged and
 * onActivityResult.
 */
package com.evletix.hdbeta.message;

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
import com.evletix.hdbeta.message.adapter.FeedBackAdapter;
import com.evletix.hdbeta.message.adapter.MessageListAdapter;
import com.evletix.hdbeta.message.bean.MessageListBean;
import com.evletix.hdbeta.message.bean.NotificationBean;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabNotifyFragment extends BaseFragment implements FeedBackAdapter.OnFeedItemClickLitener,BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.rl_messageList)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    private MessageListAdapter messageListAdapter;
    /**
     * Same instance that messageListAdapter displays, so each clear or addAll must be followed by
     * notifyDataSetChanged. It is only created when notify is 0.
     */
    private List<MessageListBean.DataBean.ItemsBean> mData;
    /**
     * 1-based page sent to the message endpoint. Load-more increments it, and refresh and every
     * reload set it back to 1.
     */
    int page = 1;
    /**
     * Read once in initView. A missing "notify" key reads as 0, which selects message mode.
     */
    private int notify;
    /**
     * Holds at most one row, because each successful feedback load clears it and adds the single
     * feedback object.
     */
    private List<NotificationBean.DataBean.FeedbackBean> mFeedbackList;

    private FeedBackAdapter feedBackAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notificationclass;
    }

    @Override
    protected void initView() {
        // getArguments must be non-null here, or this line throws.
        notify = getArguments().getInt("notify");
        if (notify == 0){
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mData = new ArrayList<>();
            srLayout.setEnableLoadmore(true);
            messageListAdapter = new MessageListAdapter(activity,mData);
            recyclerView.setAdapter(messageListAdapter);
            messageListAdapter.setOnItemClickListener(this);
        }else{
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mFeedbackList = new ArrayList<>();
            srLayout.setEnableLoadmore(true);
            feedBackAdapter = new FeedBackAdapter(mFeedbackList);
            recyclerView.setAdapter(feedBackAdapter);
            feedBackAdapter.setOnFeedItemClickLitener(this);
        }
    }

    @Override
    protected void initData() {
        if (notify == 0){
            // Without the stored login flag both gestures are disabled and initData fetches
            // nothing, so the list stays empty.
            if (SpUtils.getInstance().getBoolean("login_state",false)){
                srLayout.setEnableLoadmore(true);
                srLayout.setEnableRefresh(true);
                srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        // The page is advanced before the request because getMsgList reads the
                        // field when it builds the URL.
                        page++;
                        getMsgList();
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Page and list are reset before fetching, so no stale rows show while
                        // page 1 loads.
                        page = 1;
                        mData.clear();
                        messageListAdapter.notifyDataSetChanged();
                        getMsgList();
                    }
                });
                // showDia is matched by cancelDia in both the success and failure callbacks.
                if (NetUtil.isNetworkConnected()){
                    showDia();
                    getMsgList();
                }
            }else{
                srLayout.setEnableLoadmore(false);
                srLayout.setEnableRefresh(false);
            }
        }else{
            if (SpUtils.getInstance().getBoolean("login_state",false)){
                srLayout.setEnableRefresh(true);
                srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {

                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        mFeedbackList.clear();
                        feedBackAdapter.notifyDataSetChanged();
                        getFeedBackData();
                    }
                });
                if (NetUtil.isNetworkConnected()){
                    showDia();
                    getFeedBackData();
                }
            }else{
                srLayout.setEnableRefresh(false);
            }
        }
    }

    private void getMsgList(){
        // An empty accountId is sent when none was stored.
        String accountId = SpUtils.getInstance().getString("member_account_id","");
        // page is read at call time, so callers set it before calling.
        String url = "http://api.example/v1/message"+"?accountId="+accountId+"&page="+page;
        OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // The spinner is stopped before parsing, so it ends even if the response cannot be
                // handled.
                endRefresh();
                // Page 1 replaces the list; a later page is added below it.
                if (page == 1) {
                    mData.clear();
                }
                MessageListBean messageListBean = ParseUtils.parseJson(result,MessageListBean.class);
                // Only code 1 updates the list. Any other code shows the server message via
                // UIUtils.showT and leaves the rows unchanged.
                if (messageListBean.getCode() == 1){
                    // The no-data image follows this response only: an empty page hides nothing
                    // already in mData.
                    if (messageListBean.getData().getItems().size()>0){
                        ivNoData.setVisibility(View.GONE);
                        mData.addAll(messageListBean.getData().getItems());
                    }else{
                        ivNoData.setVisibility(View.VISIBLE);
                    }
                    messageListAdapter.notifyDataSetChanged();
                    // Load-more is closed once page reaches pageCount. For example, page 3 of 3
                    // closes it, while page 2 of 3 leaves it open.
                    srLayout.setLoadmoreFinished(page >= messageListBean.getData().get_meta().getPageCount());
                }else{
                    UIUtils.showT(messageListBean.getMessage());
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

    private void getFeedBackData(){
        String accountId = SpUtils.getInstance().getString("member_account_id","");
        String url = "http://api.example/v1/message/message"+"?accountId="+accountId;
        OkHttpManager.get(url,this, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                endRefresh();
                // Cleared inside the callback, so repeated reloads from onResume and
                // onHiddenChanged replace the row instead of stacking copies.
                mFeedbackList.clear();
                // Parsed with Gson directly, and no result code is checked. Only a null data block
                // is skipped.
                NotificationBean notificationBean = new Gson().fromJson(result,NotificationBean.class);
                NotificationBean.DataBean dataBean = notificationBean.getData();
                if (dataBean!=null){
                    // The single feedback object becomes the only row. FeedBackAdapter decides
                    // whether it shows content or its own no-data image.
                    mFeedbackList.add(dataBean.getFeedback());
                }
                feedBackAdapter.notifyDataSetChanged();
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
     * srLayout is nulled by TabNotifyFragment_ViewBinding.unbind, so a response arriving after
     * that skips both calls.
     */
    private void endRefresh() {
        if (srLayout != null && srLayout.isRefreshing()) {
            //结束滚动条
            srLayout.finishRefresh();
        }
        if (srLayout != null && srLayout.isLoading()) {
            //结束滚动条
            srLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity,MsgDetailActivity.class);
        intent.putExtra("MESSAGEABOUTID",mData.get(position).getId());
        intent.putExtra("STATUS",mData.get(position).getStatus());
        // Unread items (is_read 0) are opened for result with request code 1, so onActivityResult
        // can reload. Read items open without a result, and any other is_read value opens nothing.
        if (mData.get(position).getIs_read() ==0){
            startActivityForResult(intent,1);
        }else if (mData.get(position).getIs_read() ==1) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both click paths use request code 1, and only result code 2 causes a reload.
        if (requestCode == 1 && resultCode == 2){
            if (notify == 0){
                mData.clear();
                messageListAdapter.notifyDataSetChanged();
                page = 1;
                getMsgList();
            }else{
                getFeedBackData();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is not used. Every click opens the feedback list screen for result.
        Intent intent = new Intent(getContext(),FeedBackListActivity.class);
        startActivityForResult(intent,1);
    }

    /**
     * Reloads from the first page each time the fragment is shown again, since show and hide do
     * not trigger onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (notify == 0){
                page = 1;
                getMsgList();
            }else{
                getFeedBackData();
            }
        }
    }

    /**
     * Also reloads from the first page on every resume, without the login check done in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (notify == 0){
            page = 1;
            getMsgList();
        }else{
            getFeedBackData();
        }
    }
}
