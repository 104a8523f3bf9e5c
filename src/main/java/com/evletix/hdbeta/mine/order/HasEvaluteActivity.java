/*
 * Shows a paged list of evaluations the member has already written. The refresh layout's listeners
 * and the first load in initData all go through getHasEvaluteData, which parses each reply into
 * beans and appends them to the one list the adapter renders. Refresh resets mPageNum to 1 and
 * clears the list before fetching. Load-more raises mPageNum first, and onFailed lowers it again
 * so the failed page is asked for next time. initView must run before initData because the
 * listeners and the first fetch use the list and adapter it creates.
 */
package com.evletix.hdbeta.mine.order;

import android.content.Intent;
import android.graphics.Rect;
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
import com.evletix.hdbeta.mine.adapter.HasEvaluteAdapter;
import com.evletix.hdbeta.mine.bean.HasEvaluteBean;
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

/**
 * @description:已评价
 */

public class HasEvaluteActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    /**
     * The same list instance is handed to the adapter, so every add or clear here must be followed
     * by a notify call for the RecyclerView to match.
     */
    private List<HasEvaluteBean> hasEvaluteBeanList;
    private HasEvaluteAdapter adapter;
    /**
     * One-based page number sent as the page query parameter; failures step it back but never
     * below 1.
     */
    private int mPageNum=1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_has_evalute;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        setTitleText("已评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        hasEvaluteBeanList=new ArrayList<>();
        adapter=new HasEvaluteAdapter(hasEvaluteBeanList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        adapter.setOnItemClickListener(this);
        srLayout.setEnableLoadmore(true);
    }

    private void initData() {
        srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()){
                    // Clearing first makes the refreshed page 1 replace the rows instead of
                    // appending to them; notifying right away keeps the RecyclerView from holding
                    // positions for removed items while the request runs.
                    mPageNum=1;hasEvaluteBeanList.clear();adapter.notifyDataSetChanged();
                    getHasEvaluteData();
                }else{endRefresh();}

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()){
                    // Pre-increment: after page 1 has loaded, load-more asks for page 2; if that
                    // request fails, onFailed puts mPageNum back to 1.
                    ++mPageNum;
                    getHasEvaluteData();}
                else{endRefresh();}

            }
        });
        // The first load runs only when connected and shows the dialog; offline, nothing is
        // fetched and the no-data image stays unchanged until the user pulls to refresh.
        if (NetUtil.isNetworkConnected()){
            showDia();
            getHasEvaluteData();
        }

    }

    private void getHasEvaluteData() {
        // Requests page mPageNum for the account id stored under "member_account_id", or an empty
        // id when none is stored; analyseResult passes the body through unchanged.
        OkHttpManager.get("http://memberapi.example/v1/about-class/lists?accountId="
                + SpUtils.getInstance().getString("member_account_id", "") + "&page=" + mPageNum, this,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String data) {
                        return data;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog and spinners are stopped before parsing, so a JSONException
                        // below cannot leave them running.
                        cancelDia();
                        endRefresh();
                        try {
                            JSONObject jsObj=new JSONObject(result);
                            // Only code 1 counts as success; any other code shows the reply's
                            // message as a toast and leaves the list as it was.
                            if (jsObj.optInt("code")==1) {
                                if (!StringUtil.isNullOrEmpty(jsObj.optString("data"))) {
                                    JSONObject dataObj=new JSONObject(jsObj.optString("data"));

                                    JSONArray itemsArray=dataObj.optJSONArray("items");
                                    JSONObject metaObj=dataObj.optJSONObject("_meta");
                                    // With pageCount 3, pages 1 and 2 keep load-more enabled and
                                    // page 3 marks it finished; a missing pageCount reads as 0,
                                    // which finishes it at once.
                                    srLayout.setLoadmoreFinished(mPageNum < metaObj.optInt("pageCount") ? false : true);
                                    for (int i=0;i<itemsArray.length();i++){
                                        HasEvaluteBean bean=new HasEvaluteBean();
                                        JSONObject itemsObj=itemsArray.getJSONObject(i);
                                        bean.setContent(itemsObj.optString("content"));
                                        bean.setId(itemsObj.optString("id"));

                                        // The "class_infos" value is read as a string and parsed
                                        // again, and "class_info" sits one level deeper inside it;
                                        // if either fails to parse, the JSONException ends the
                                        // loop and goes to the catch block.
                                        JSONObject classInfosObj=new JSONObject(itemsObj.optString("class_infos"));

                                            bean.setCoach(classInfosObj.optString("coach"));
                                            bean.setStartTime(classInfosObj.optLong("start"));
                                            bean.setEndTime(classInfosObj.optLong("end"));

                                        JSONObject classInfoObj=new JSONObject(classInfosObj.optString("class_info"));

                                            bean.setVenueName(classInfoObj.optString("venue_name"));
                                            bean.setCourseName(classInfoObj.optString("course_name"));
                                        hasEvaluteBeanList.add(bean);
                                    }
                                    // Rows are only appended, but the whole set is refreshed in
                                    // one call after the loop.
                                    adapter.notifyDataSetChanged();
                                    //判断数据是否有
                                    if (hasEvaluteBeanList.size()==0){
                                        ivNoData.setVisibility(View.VISIBLE);
                                    }else{
                                        ivNoData.setVisibility(View.GONE);}
                                }

                            }else{
                                UIUtils.showT(jsObj.optString("message"));}
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detail) {
                        super.onFailed(code, message, detail);
                        // Undoes the increment made by onLoadmore so the next load-more retries
                        // the same page; page 1 is left as is.
                        if (mPageNum>1) mPageNum--;
                        cancelDia();
                        endRefresh();
                    }
                });
    }


    /**
     * Finishes whichever of refresh or load-more is running, so each caller can use it without
     * knowing which gesture started the request.
     */
    private void endRefresh() {
        if (srLayout!=null&&srLayout.isRefreshing()){
            srLayout.finishRefresh();
        }
        if (srLayout!=null&&srLayout.isLoading()){
            srLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The guard skips navigation when the list is empty; otherwise the tapped item's id and
        // tag 1 are passed to SearchEvaluteActivity.
        Intent intent=new Intent(HasEvaluteActivity.this,SearchEvaluteActivity.class);
        if (hasEvaluteBeanList!=null&&hasEvaluteBeanList.size()>0){
            intent.putExtra("id",hasEvaluteBeanList.get(position).getId());
            intent.putExtra("tag",1);
            startActivity(intent);
        }
    }

    /**
     * 自定义ItemDecoration
     */
    class SpaceItemDecoration  extends RecyclerView.ItemDecoration {
        int space;
        public SpaceItemDecoration (int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom edge is offset, so every row, the last one included, gets a gap of
            // space pixels (30 here) below it.
            outRect.bottom=space;
        }
    }
}
