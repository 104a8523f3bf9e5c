/*
 * Lists the member's classes that are still waiting for an evaluation, in pages loaded by
 * pull-to-refresh and load-more. Each reply is parsed into beans appended to the list the adapter
 * renders. Tapping a row stores its position and starts GoEvaluteActivity for a result, passing
 * the class details as extras. When that screen returns result code 2, the remembered row is
 * removed. mPageNum is reset to 1 on refresh, raised before load-more and lowered again on
 * failure, so a failed page is requested again next time.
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
import com.evletix.hdbeta.mine.adapter.NoEvaluteAdapter;
import com.evletix.hdbeta.mine.bean.HasEvaluteBean;
import com.evletix.hdbeta.utils.DateUtil;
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
 * @description: 待评价
 */

public class NoEvaluateActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    /**
     * Shared with the adapter by reference; adds, clears and removals here must be paired with the
     * matching notify call.
     */
    private List<HasEvaluteBean> noEvaluteBeanList;
    private NoEvaluteAdapter adapter;
    /**
     * One-based page number sent with each request; onFailed never lowers it below 1.
     */
    private int mPageNum=1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_no_evaluate;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        setTitleText("待评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noEvaluteBeanList=new ArrayList<>();
        adapter=new NoEvaluteAdapter(noEvaluteBeanList);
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
                    // Reset, clear and notify happen before the request so page 1 replaces the old
                    // rows rather than being appended after them.
                    mPageNum=1;
                    noEvaluteBeanList.clear();
                    adapter.notifyDataSetChanged();
                    getNoEvaluteData();
                }else{
                    endRefresh();}
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()){
                    // For example, after page 2 has loaded this requests page 3; if that fails,
                    // onFailed sets it back to 2.
                    ++mPageNum;
                    getNoEvaluteData();
                }else{
                    endRefresh();}
            }
        });

        // The first load only happens when connected; offline, the list stays empty and the
        // no-data image is not shown until a refresh succeeds.
        if (NetUtil.isNetworkConnected()){
            showDia();
            getNoEvaluteData();
        }

    }

    private void getNoEvaluteData() {
        // The account id comes from stored preferences, with an empty string when it is missing;
        // analyseResult hands the raw body to onSuccess.
        OkHttpManager.get("http://memberapi.example/v1/about-class/list?accountId="
                + SpUtils.getInstance().getString("member_account_id", "") + "&page=" + mPageNum, this,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String data) {
                        return data;
                    }

                    @Override
                    public void onSuccess(String result) {
                        cancelDia();
                        endRefresh();
                        try {
                            JSONObject jsObj=new JSONObject(result);
                            // Only code 1 is parsed; any other code shows the reply's message and
                            // leaves the list unchanged.
                            if (jsObj.optInt("code")==1) {
                                if (!StringUtil.isNullOrEmpty(jsObj.optString("data"))) {
                                    JSONObject dataObj=new JSONObject(jsObj.optString("data"));

                                    JSONArray itemsArray=dataObj.optJSONArray("items");
                                    JSONObject metaObj=dataObj.optJSONObject("_meta");
                                    //判断是否加载完成
                                    srLayout.setLoadmoreFinished(mPageNum < metaObj.optInt("pageCount") ? false : true);

                                    for (int i=0;i<itemsArray.length();i++){
                                        HasEvaluteBean bean=new HasEvaluteBean();
                                        JSONObject itemsObj=itemsArray.getJSONObject(i);
                                        // In these items, coach, times and ids sit at the top
                                        // level of each item, and only venue and course names come
                                        // from a nested object.
                                        bean.setCoach(itemsObj.optString("coach"));
                                        bean.setStartTime(itemsObj.optLong("start"));
                                        bean.setEndTime(itemsObj.optLong("end"));
                                        bean.setClass_id(itemsObj.optString("class_id"));
                                        bean.setType(itemsObj.optString("type"));
                                        bean.setMember_id(itemsObj.optString("member_id"));

                                        // "class_info" is read as a string and parsed again; a
                                        // value that is not an object throws a JSONException,
                                        // which ends the loop and goes to the catch block.
                                        JSONObject classInfoObj=new JSONObject(itemsObj.optString("class_info"));
                                        bean.setVenueName(classInfoObj.optString("venue_name"));
                                        bean.setCourseName(classInfoObj.optString("course_name"));
                                        bean.setVenue_id(classInfoObj.optString("venue_id"));
                                        noEvaluteBeanList.add(bean);
                                    }
                                    // Rows are appended, then the whole set is refreshed once.
                                    adapter.notifyDataSetChanged();
                                    //判断数据是否有
                                    if (noEvaluteBeanList.size()==0){
                                        ivNoData.setVisibility(View.VISIBLE);
                                    }else{
                                        ivNoData.setVisibility(View.GONE);}
                                }

                            }else{
                                UIUtils.showT(jsObj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detail) {
                        super.onFailed(code, message, detail);
                        // Reverses the load-more increment so the same page is retried; page 1
                        // stays at 1.
                        if (mPageNum>1) mPageNum--;
                        cancelDia();
                        endRefresh();
                    }
                });
    }

    /**
     * Stops whichever indicator is active; the null checks let it run even when srLayout has not
     * been bound.
     */
    private void endRefresh() {
        if (srLayout!=null&&srLayout.isRefreshing()){
            srLayout.finishRefresh();
        }
        if (srLayout!=null&&srLayout.isLoading()){
            srLayout.finishLoadmore();}
    }

    /**
     * Position of the row last opened for evaluation, read back in onActivityResult to know which
     * row to drop.
     */
    private int selectedPostion;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before navigating because onActivityResult gets no position of its own.
        selectedPostion=position;
        Intent intent=new Intent(NoEvaluateActivity.this,GoEvaluteActivity.class);
        intent.putExtra("TYPE",noEvaluteBeanList.get(position).getType());
        intent.putExtra("venue_id",noEvaluteBeanList.get(position).getVenue_id());
        intent.putExtra("course_name",noEvaluteBeanList.get(position).getCourseName());
        intent.putExtra("course_pic",noEvaluteBeanList.get(position).getCoursePic());
        intent.putExtra("class_id",noEvaluteBeanList.get(position).getClass_id());
        intent.putExtra("coach",noEvaluteBeanList.get(position).getCoach());
        intent.putExtra("member_id",noEvaluteBeanList.get(position).getMember_id());
        intent.putExtra("start",noEvaluteBeanList.get(position).getStartTime());
        intent.putExtra("end",noEvaluteBeanList.get(position).getEndTime());
        intent.putExtra("venueName",noEvaluteBeanList.get(position).getVenueName());
        // The start time is passed both raw and formatted by DateUtil with the pattern "yyyy-MM-dd
        // HH:mm".
        intent.putExtra("startCourseTime",
                DateUtil.timeStamp2Date(String.valueOf(noEvaluteBeanList.get(position).getStartTime()), "yyyy-MM-dd HH:mm"));

        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 removes a row; any other result leaves the list as is.
        if (requestCode==1){
            if (resultCode==2){
                if (noEvaluteBeanList!=null&&noEvaluteBeanList.size()>0){
                    noEvaluteBeanList.remove(selectedPostion);
                    // notifyItemRemoved animates just that row instead of redrawing the whole
                    // list.
                    adapter.notifyItemRemoved(selectedPostion);
                }
            }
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
            // Sets only a bottom gap of space pixels, 30 here, under every row.
            outRect.bottom=space;
        }
    }
}
