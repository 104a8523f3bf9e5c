/*
 * Shows a pull-to-refresh list of venues from the member API and lets the user tick one, then
 * returns that choice to the caller. initAllMembersView builds the list and toolbar, then initData
 * loads once on open and again on each pull-down refresh when the network is up. getVenueData
 * flattens every organization in the response into mData and pre-ticks the row whose id equals the
 * stored login venue, recording its index in prePosition. onItemClick moves the single tick using
 * prePosition, and the toolbar save button sends venueName and venueId back with result code 2.
 */
package com.evletix.hdbeta.regist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.regist.Adapter.NewVenueAdapter;
import com.evletix.hdbeta.regist.bean.NewVenueBean;
import com.evletix.hdbeta.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the adapter's click interface is what routes row taps into onItemClick below.
 */
public class NewVenueActivity extends BaseActivity implements NewVenueAdapter.OnItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_noData)
    ImageView ivNoData;

    /**
     * The list handed to the adapter; each successful load clears and refills it in place rather
     * than replacing it, so the adapter keeps the same list object.
     */
    private List<NewVenueBean> mData;
    private NewVenueAdapter adapter;
    /**
     * venueName and venueId hold the choice the save button returns; they stay null until a loaded
     * row matches the stored login venue or a row is tapped, so saving with no choice sends null
     * extras.
     */
    private String venueName;
    private String venueId;
    /**
     * Index in mData of the ticked row, or -1 when none is ticked; onItemClick uses it to untick
     * the old row.
     */
    private int prePosition = -1;

    /** 界面子类实现该方法提供自己的布局 */
    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    /** 初始化界面及相关数据 */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        // initView creates mData and the adapter that getVenueData's callback fills, so it has to
        // run before the first load starts.
        initData();
    }

    private void initData() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Load-more does nothing, since the request carries no page parameter and the whole
            // list comes back in one response.
            @Override public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtil.isNetworkConnected()) {
                    getVenueData();
                } else {
                    // With no network the refresh header is stopped at once; otherwise it would
                    // keep spinning with no request to end it.
                    endRefresh();
                }
            }
        });
        // Only the first load shows the progress dialog; later refreshes show the pull header
        // instead. With no network at open, nothing is requested and the list stays empty.
        if(NetUtil.isNetworkConnected()){
            showDia();
            getVenueData();
        }
    }

    private void initView() {
        setTitleText("请选择场馆");
        tvToolbarMenu.setVisibility(View.VISIBLE);
        tvToolbarMenu.setText("保存");
        mData = new ArrayList<>();
        adapter = new NewVenueAdapter(this, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认的Item增加删除动画。
    }

    public void getVenueData() {
        // GET request for the venue tree; analyseResult passes the raw body through unchanged, so
        // onSuccess parses the string itself.
        OkHttpManager.get("https://memberapi.gym-club.example/v1/api-venue/gain-com-about-data",
                recyclerView, new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog and header are closed before parsing, so they end even if the
                        // JSON below throws.
                        cancelDia();
                        endRefresh();
                        try {
                            JSONObject json = new JSONObject(result);
                            String dataStr = json.optString("data");
                            // A missing or empty data field leaves the current rows and visibility
                            // untouched.
                            if (!StringUtil.isNullOrEmpty(dataStr)) {
                                JSONArray array = new JSONArray(dataStr);
                                // A non-empty array replaces the list, while an empty array hides
                                // the list and shows the no-data image instead.
                                if (array.length() > 0) {
                                    // Clearing before the refill keeps rows from piling up across
                                    // refreshes.
                                    mData.clear();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    ivNoData.setVisibility(View.GONE);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.optJSONObject(i);
                                        // Every organization of every top-level entry becomes one
                                        // row in a single flat list; an entry without any adds none.
                                        JSONArray organizations = obj == null ? null : obj.optJSONArray("theOrganization");
                                        for (int j = 0; organizations != null && j < organizations.length(); j++) {
                                            NewVenueBean venueBean = new NewVenueBean();
                                            // A row whose id equals the stored login venue starts
                                            // ticked and becomes the current choice. prePosition
                                            // takes mData.size() before the add, which is this
                                            // row's index: with two rows already added, a match on
                                            // the third gives prePosition 2.
                                            if(spUtils.getString("login_venueId","").equals(organizations.optJSONObject(j).optString("id"))){
                                                venueBean.setCheck(true);
                                                venueName = spUtils.getString("login_venueName","");
                                                venueId = spUtils.getString("login_venueId","");
                                                prePosition = mData.size();
                                            }else{
                                                venueBean.setCheck(false);
                                            }
                                            // optString yields an empty string for a missing key,
                                            // so an incomplete organization still produces a row.
                                            venueBean.setId(organizations.optJSONObject(j).optString("id"));
                                            venueBean.setName(organizations.optJSONObject(j).optString("name"));
                                            venueBean.setPid(organizations.optJSONObject(j).optString("pid"));
                                            mData.add(venueBean);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    ivNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the dialog and header were already
                            // closed above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detail) {
                        // Base failure handling runs first, then the dialog and header are closed
                        // just as on success.
                        super.onFailed(code, message, detail);
                        cancelDia();
                        endRefresh();
                    }
                });
    }

    /** 适配器item点击 */
    @Override
    public void onItemClick(View view, int position) {
        // A tap on the already-ticked row is ignored. Otherwise the tapped row is ticked and
        // becomes the result, and the previous row, if any, is unticked, each with
        // notifyItemChanged so only those rows redraw. Example: prePosition 2, tap on 5, so row 5
        // is ticked, row 2 is unticked and prePosition becomes 5.
        if(prePosition != position && mData.get(position).isCheck()!= true){
            mData.get(position).setCheck(true);
            venueName = mData.get(position).getName();
            venueId = mData.get(position).getId();
            adapter.notifyItemChanged(position);
            if(prePosition >=0){
                mData.get(prePosition).setCheck(false);
                adapter.notifyItemChanged(prePosition);
            }
            prePosition = position;
        }
    }

    /**
     * Save returns the current choice with result code 2, which RegistActivity's onActivityResult
     * requires together with request code 1.
     */
    @OnClick({ R.id.tv_toolbarMenu}) public void viewClicck(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbarMenu:
                Intent intent = new Intent();
                intent.putExtra("venueName", venueName);
                intent.putExtra("venueId", venueId);
                setResult(2, intent);
                finish();
                break;
        }
    }

    private void endRefresh() {
        // The null check covers calls after the bindings are cleared. finishRefresh runs only
        // while a pull refresh is active, so the dialog-driven first load leaves the header alone.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
        }
    }
}
