/*
 * Lists the signed-in member's class bookings page by page and sends taps to detail, filter and
 * evaluation screens. Setup builds the adapter over orderList. Then, only when the stored login
 * flag is set, it installs pull-to-refresh and load-more handlers and fetches page 1.
 * getRecycleOrder requests the page held in mPageNum and appends the parsed items to orderList, so
 * each caller sets mPageNum, and clears the list for a fresh load, before calling it. Returning
 * from a child screen with result code 2 reloads from page 1.
 */
package com.evletix.hdbeta.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.adapter.OrderAdapter;
import com.evletix.hdbeta.mine.bean.OrderBean;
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
 * 订单页面
 *
 */
public class OrdersActivity extends BaseActivity implements
        OrderAdapter.OnItemEvaluteClickLitener, BaseQuickAdapter.
        OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout srLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter uses orderList as its backing data, so the list is changed directly and the
     * adapter is only told to redraw. Adapter positions index straight into orderList.
     */
    private OrderAdapter adapter;
    private List<OrderBean> orderList;

    /**
     * The 1-based page number sent with each request. Load-more raises it first, and a failed
     * request lowers it again, never below 1.
     */
    private int mPageNum = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_orders;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first, because initData's handlers and getRecycleOrder rely on
        // orderList and adapter already existing.
        initView();
        initData();

    }

    private void initData() {
        boolean isLogin = SpUtils.getInstance().getBoolean("login_state",
                false);
        if (isLogin) {

            srLayout.setEnableRefresh(true);

            srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (NetUtil.isNetworkConnected()) {
                        // A refresh empties the list and redraws before requesting page 1, so the
                        // new first page is not appended after stale rows.
                        orderList.clear();
                        adapter.notifyDataSetChanged();
                        mPageNum = 1;
                        getRecycleOrder();
                    } else {
                        // Offline, the spinner is only stopped, and the list and page number are
                        // kept.
                        endRefresh();
                    }
                }

                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    if (NetUtil.isNetworkConnected()) {
                        // The page is advanced before the request (a failed request takes it
                        // back). Offline, the page number is left unchanged.
                        mPageNum++;
                        getRecycleOrder();
                    } else {
                        endRefresh();
                    }
                }
            });

            if (NetUtil.isNetworkConnected()) {
                // The progress dialog shown here is closed by cancelDia in both the success and
                // the failure callback.
                showDia();
                getRecycleOrder();
            }
        } else {
            // Logged out, no listener is installed and nothing is fetched, so the list stays
            // empty.
            srLayout.setEnableRefresh(false);
        }
    }

    private void initView() {
        setTitleText("我约的课");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        orderList = new ArrayList<>();
        adapter = new OrderAdapter(orderList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemEvaluteClickLitener(this);
    }


    /**
     * 请求订单信息
     */
    private void getRecycleOrder() {

        String accountId = SpUtils.getInstance().getString("member_account_id", "");
        // The account id defaults to an empty string when none is stored, and the current page
        // number is appended as it is.
        String url = "https://memberapi.gym-app.example/v1/about-class" + "?accountId=" + accountId + "&page=" + mPageNum;

        OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String response) {
                // The raw body is passed through unchanged, and all parsing happens in onSuccess.
                return response;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                // The dialog and spinners are stopped before parsing, so they close even when the
                // JSON is malformed and the exception is only printed.
                endRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 1 is parsed. Any other code shows the server's message field as a
                    // toast.
                    if (jsonObject.optInt("code") == 1) {
                        if (!StringUtil.isNullOrEmpty(jsonObject.optString("data"))) {
                            JSONObject dataObj = new JSONObject(jsonObject.optString("data"));

                            JSONArray itemsArray = dataObj.optJSONArray("items");
                            JSONObject metaObj = dataObj.optJSONObject("_meta");
                            // Load-more is switched off once the current page reaches the reported
                            // pageCount. For example, mPageNum 3 with pageCount 3 gives true,
                            // while page 2 of 3 leaves loading on.
                            srLayout.setLoadmoreFinished(mPageNum >= metaObj.optInt("pageCount"));
                            // An empty items array shows the no-data toast and leaves the existing
                            // rows as they are.
                            if (itemsArray.length() > 0) {
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    OrderBean orderBean = new OrderBean();
                                    JSONObject itemObj = itemsArray.getJSONObject(i);

                                    orderBean.setType(itemObj.optString("type"));
                                    orderBean.setStatus(itemObj.optInt("status"));
                                    orderBean.setCoach(itemObj.optString("coach"));
                                    orderBean.setStartTime(itemObj.optLong("start"));
                                    orderBean.setEndTime(itemObj.optLong("end"));
                                    orderBean.setId(itemObj.optString("id"));
                                    orderBean.setMember_id(itemObj.optString("member_id"));
                                    orderBean.setIs_evaluate(itemObj.optInt("is_evaluate"));
                                    orderBean.setClass_id(itemObj.optString("class_id"));
                                    orderBean.setEvaluate_id(itemObj.optString("evaluate_id"));

                                    // An item whose class_info is missing or empty is skipped
                                    // entirely, because the add to orderList happens only inside
                                    // this branch.
                                    if (!StringUtil.isNullOrEmpty(itemObj.optString("class_info"))) {
                                        JSONObject classInfoObj = new JSONObject(itemObj.optString("class_info"));
                                        orderBean.setVenue_name(classInfoObj.optString("venue_name"));
                                        orderBean.setVenue_id(classInfoObj.optInt("venue_id"));
                                        orderBean.setCourse_pic(classInfoObj.optString("course_pic"));
                                        // The name and picture come from different class_info keys
                                        // for booking types 1, 2 and 3. Any other type keeps only
                                        // the venue fields and course_pic set above.
                                        if (itemObj.optString("type").equals("1")) {
                                            orderBean.setName(classInfoObj.optString("productName"));
                                            orderBean.setClassLength(classInfoObj.optString("classLength"));
                                            orderBean.setCourseNum(classInfoObj.optString("courseNum"));
                                            orderBean.setPic(classInfoObj.optString("pic"));
                                            orderBean.setCourse_name(classInfoObj.optString("courseName"));
                                        } else if (itemObj.optString("type").equals("2")) {
                                            orderBean.setName(classInfoObj.optString("course_name"));
                                            orderBean.setPic(classInfoObj.optString("course_pic"));
                                        } else if (itemObj.optString("type").equals("3")) {
                                            orderBean.setName(classInfoObj.optString("charge_class_name"));
                                            orderBean.setPic(classInfoObj.optString("charge_class_pic"));
                                        }
                                        orderList.add(orderBean);
                                    }
                                }
                                // One full redraw after the loop covers both a page appended by
                                // load-more and a first page loaded after a clear.
                                adapter.notifyDataSetChanged();
                            } else {
                                //没有更多数据
                                UIUtils.showT("暂无数据");
                            }
                        } else {
                            UIUtils.showT("暂无数据");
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
                // Stepping back lets a retried load-more ask again for the page that failed. If
                // page 3 fails, mPageNum returns to 2 and the next load-more asks for 3 again;
                // page 1 is never lowered.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                cancelDia();
                endRefresh();
            }

        });
    }


    @OnClick({R.id.ll_allOrder, R.id.tv_cancel, R.id.tv_noUse, R.id.tv_noEvaluate, R.id.tv_hasEvaluate})
    public void viewClick(View view) {

        boolean isLogin = SpUtils.getInstance().getBoolean("login_state",
                false);
        // Every filter entry checks login first and opens the login screen instead when the flag
        // is false.
        if (!isLogin) {//没有登录
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.activity_open, 0);
            return;
        }
        switch (view.getId()) {

            // AllOrderActivity gets a STATUS filter: 0 for all, 1 for unused and 2 for cancelled.
            // Its result comes back to onActivityResult with request code 1.
            case R.id.tv_cancel://取消的课
                Intent intent2 = new Intent(this, AllOrderActivity.class);
                intent2.putExtra("STATUS", 2);
                startActivityForResult(intent2, 1);
                break;
            case R.id.tv_noUse://未使用
                Intent intent3 = new Intent(this, AllOrderActivity.class);
                intent3.putExtra("STATUS", 1);
                startActivityForResult(intent3, 1);
                break;
            case R.id.tv_noEvaluate://未评价
                // The two evaluation lists are started without asking for a result, so returning
                // from them never triggers a reload.
                startActivity(new Intent(this, NoEvaluateActivity.class));
                break;
            case R.id.tv_hasEvaluate://已评价
                startActivity(new Intent(this, HasEvaluteActivity.class));
                break;
            case R.id.ll_allOrder://全部订单
                Intent intent1 = new Intent(this, AllOrderActivity.class);
                intent1.putExtra("STATUS", 0);
                startActivityForResult(intent1, 1);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int result, Intent resultData) {
        super.onActivityResult(requestCode, result, resultData);
        // Only request code 1 with result code 2 reloads. The page is reset to 1 and the list is
        // cleared first, and offline nothing happens.
        if (requestCode == 1 && result == 2) {
            if (NetUtil.isNetworkConnected()) {
                mPageNum = 1;
                orderList.clear();
                adapter.notifyDataSetChanged();
                getRecycleOrder();
            }
        }
    }

    private void endRefresh() {
        // Both states are checked because the same helper ends pull-to-refresh and load-more. The
        // null check covers callbacks that arrive after unbind has cleared srLayout.
        if (srLayout != null && srLayout.isRefreshing()) {
            srLayout.finishRefresh();
        }
        if (srLayout != null && srLayout.isLoading()) {
            srLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Type 3 bookings open the charge-group detail screen, and all others open the general
        // detail screen along with their type. Both are started for result, so a detail screen
        // returning code 2 reloads the list.
        if (orderList.get(position).getType().equals("3")) {
            Intent intent = new Intent(this, ChargeGroupOrderDetailActivity.class);
            intent.putExtra("ABOUTID", orderList.get(position).getId());
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("ABOUTID", orderList.get(position).getId());
            intent.putExtra("TYPE", orderList.get(position).getType());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onItemEvaluteClick(View view, int position) {
        // The action depends on the tapped view's current label text, so the adapter's label must
        // match this string exactly. Any other label opens the existing evaluation by its
        // evaluate_id.
        String stateStr = ((TextView) view).getText().toString();
        OrderBean orderBean = orderList.get(position);
        if (stateStr.equals("评价")) {
            Intent intent = new Intent(this, GoEvaluteActivity.class);
            intent.putExtra("TYPE", orderBean.getType());
            intent.putExtra("venue_id", orderBean.getVenue_id());
            intent.putExtra("course_name", orderBean.getName());
            intent.putExtra("course_pic", orderBean.getCourse_pic());

            intent.putExtra("class_id", orderBean.getClass_id());
            intent.putExtra("coach", orderBean.getCoach());
            intent.putExtra("start", orderBean.getStartTime());
            intent.putExtra("end", orderBean.getEndTime());
            intent.putExtra("member_id", orderBean.getMember_id());

            intent.putExtra("venueName", orderBean.getVenue_name());
            intent.putExtra("courseNum", orderBean.getCourseNum());
            // course_name and taocanName both carry the same name value.
            intent.putExtra("taocanName", orderBean.getName());
            intent.putExtra("classLenght", orderBean.getClassLength());
            // The stored start value is formatted with the "yyyy-MM-dd HH:mm" pattern. The screen
            // is started for result, so a code-2 return reloads the list.
            intent.putExtra("startCourseTime", DateUtil.timeStamp2Date(String.valueOf(orderBean.getStartTime()),
                    "yyyy-MM-dd HH:mm"));
            startActivityForResult(intent, 1);

        } else {
            //查看评价详情
            Intent intent = new Intent(this, SearchEvaluteActivity.class);
            intent.putExtra("evaluate_id", orderBean.getEvaluate_id());
            intent.putExtra("tag", 0);
            startActivity(intent);
        }

    }
}
