/*
 * Lists the member's rented cabinets and shows the buy-cabinet toolbar action only when the member
 * holds a card at the current venue. initView sets up the RecyclerView over wardrobeBeanList, an
 * instance shared with WardrobeAdapter, then calls getAllCard to decide whether the menu item is
 * visible. getWardrobe reloads the list on every onResume and on pull-to-refresh. showData empties
 * and refills the shared list and calls notifyDataSetChanged. Tapping a row opens
 * WardrobeDetailActivity for that cabinet; tapping the menu opens WardrobeTypeListActivity.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.WardrobeAdapter;
import com.evletix.hdbeta.mine.bean.WardrobeBean;
import com.evletix.hdbeta.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的储物柜
 */
public class MyWardrobeActivity extends BaseActivity implements WardrobeAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter receives the wardrobeBeanList instance once, so that list must be changed in
     * place and never reassigned, or the adapter keeps showing the old one.
     */
    private WardrobeAdapter wardrobeAdapter;
    private List<WardrobeBean> wardrobeBeanList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wardrobe;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        initView();
        initData();
    }



    private void initView() {
        setTitleText("柜子");
        // Only the text is set here; visibility is decided later by the card query in getAllCard.
        tvToolbarMenu.setText("购柜");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        wardrobeBeanList = new ArrayList<>();

        wardrobeAdapter = new WardrobeAdapter(this, wardrobeBeanList);

        recyclerView.setAdapter(wardrobeAdapter);
        wardrobeAdapter.setOnItemClickListener(this);
        // The card check runs once at creation, not on each resume as the list reload does.
        getAllCard();
    }

    /**
     * 查询当前场馆是否有卡，无卡时不能购柜
     */
    public void getAllCard() {


        // The query carries the stored login phone and venue id, with type fixed at 1.
        OkHttpManager.get("http://memberapi.gym.example/v1/api-member/tencent-card?mobile=" + spUtils.getString("login_phone", "") + "&venueId=" + spUtils.getString("login_venueId", "") + "&type=1", ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 1 means the query succeeded; any other code hides the buy action and
                    // shows the no-card toast.
                    if (jsonObject.optInt("code") == 1) {
                        // getJSONArray throws when data is missing or is not an array; the catch
                        // only prints it and leaves menu visibility as it was.
                        JSONArray array = jsonObject.getJSONArray("data");

                        if (array != null) {
                            if (array.length() > 0) {
                                tvToolbarMenu.setVisibility(View.VISIBLE);
                            } else {
                                UIUtils.showT("当前场馆无卡不能购柜！");
                                tvToolbarMenu.setVisibility(View.GONE);

                            }
                        }

                    } else {
                        UIUtils.showT("当前场馆无卡不能购柜！");
                        tvToolbarMenu.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }

        });
    }


    private void initData() {

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // When offline, the spinner is ended at once instead of waiting for a response.
                if (NetUtil.isNetworkConnected()) {
                    getWardrobe();
                } else {
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after creation, so this call gives the first load as well as a reload
        // when returning from buying or from the detail screen.
        getWardrobe();
    }

    private void getWardrobe() {


        // Cabinets are looked up by the stored member account id, not by venue.
        OkHttpManager.get("http://memberapi.gym.example/v1/api-member/get-member-cabinet?accountId=" + spUtils.getString("member_account_id", ""), ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // endRefresh is called on both success and failure, so the pull-to-refresh spinner
                // stops either way.
                endRefresh();


                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optInt("code") == 1) {

                        // optJSONArray returns null when data is missing or is not an array, and
                        // then the server's message is shown instead of the list.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        if (jsonArray != null) {

                            showData(jsonArray);

                        } else {


                            UIUtils.showT(jsonObject.optString("message"));
                        }
                    } else {

                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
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


    /**
     * Tolerates refreshLayout being null when a response arrives.
     */
    private void endRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    private void showData(JSONArray jsonArray) {

        // The list is cleared first, so each response replaces the rows rather than appending to
        // them.
        wardrobeBeanList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {

            WardrobeBean wardrobeBean = new WardrobeBean();

            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // optString yields an empty string for any missing key, so incomplete entries still
            // produce a row.
            wardrobeBean.setCabinet_id(jsonObject.optString("cabinet_id"));
            wardrobeBean.setCabinetModel(jsonObject.optString("cabinetModel"));
            wardrobeBean.setCabinetNum(jsonObject.optString("cabinetNum"));
            wardrobeBean.setMemberCabinetId(jsonObject.optString("memberCabinetId"));
            wardrobeBean.setStatus(jsonObject.optString("status"));
            wardrobeBean.setVenue_name(jsonObject.optString("venue_name"));
            wardrobeBeanList.add(wardrobeBean);
        }

        wardrobeAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.tv_toolbarMenu)
    public void viewClick(View view) {
        startActivity(new Intent(this, WardrobeTypeListActivity.class));
    }

    @Override
    public void onItemClick(View v, int postion) {

        //进入柜子详情
        Intent intent = new Intent(this, WardrobeDetailActivity.class);
        // The extra keys "MEMBERCABINETID" and "venuename" must match what WardrobeDetailActivity
        // reads.
        intent.putExtra("MEMBERCABINETID", wardrobeBeanList.get(postion).getMemberCabinetId());
        intent.putExtra("venuename", wardrobeBeanList.get(postion).getVenue_name());
        startActivity(intent);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops a running refresh animation when the screen is paused.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
}
