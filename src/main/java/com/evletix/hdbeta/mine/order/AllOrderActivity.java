/*
 * Lists the member's booked class orders page by page, optionally filtered by a status read from
 * the launching intent's "STATUS" extra. initView picks the title and connects the recycler view
 * to an adapter that shares orderList. initData registers pull-to-refresh and load-more, then
 * fetches the first page. getAllOrder requests the page in mPageNum, turns each returned item into
 * an OrderBean appended to orderList, and updates the empty-state image and the load-more state. A
 * pull-down refresh, or a child screen returning result code 2, clears the list and reloads from
 * page 1. Tapping an item opens a detail screen; the evaluate button opens an evaluation screen
 * filled from that item.
 */
package com.evletix.hdbeta.mine.order;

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

public class AllOrderActivity extends BaseActivity
    implements OrderAdapter.OnItemEvaluteClickLitener, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.refreshLayout) SmartRefreshLayout srLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.iv_noData) ImageView ivNoData;

  /**
   * The page is 1-based: it is incremented before a load-more request, decremented again if that
   * request fails, and reset to 1 on refresh.
   */
  private int mPageNum = 1;
  private OrderAdapter adapter;
  /**
   * The adapter is given this same list instance, so it must be changed in place with clear and
   * add; assigning a new list would leave the adapter showing the old rows.
   */
  private List<OrderBean> orderList;
  /**
   * A value of 0 means no status filter; any other value is added to the request URL.
   */
  private int status = 0;

  @Override public int getContentViewId() {
    return R.layout.activity_list;
  }

  @Override protected void initAllMembersView(Bundle savedInstanceState) {
    initView();
    initData();
  }

  private void initData() {
    // 上拉加载，下拉刷新
    srLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
      // 下拉刷新，重置为第一页并重新加载
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        if (NetUtil.isNetworkConnected()) {
          mPageNum = 1;
          // Old rows are removed and the adapter notified before the request, because each
          // response is appended rather than replacing the list.
          orderList.clear();
          adapter.notifyDataSetChanged();
          getAllOrder();
        } else {
          // Without a network the spinner is stopped and the page number stays unchanged.
          endRefresh();
        }
      }

      // 上拉加载，当前页加1，获取下一页
      @Override public void onLoadmore(RefreshLayout refreshlayout) {
        if (NetUtil.isNetworkConnected()) {
          // The page is advanced before the request and is taken back if the request fails.
          mPageNum++;
          getAllOrder();
        } else {
          endRefresh();
        }
      }
    });
    // The first load runs only when connected; offline, nothing is fetched and neither the list
    // nor the empty-state image is updated.
    if (NetUtil.isNetworkConnected()) {
      showDia();
      getAllOrder();
    }
  }

  private void getAllOrder() {
    // If no account id is stored, the empty default is sent as an empty accountId parameter.
    String member_account_id = SpUtils.getInstance().getString("member_account_id", "");

    String url = "";
    // For example, status 1 on page 2 produces a query ending in "&status=1&page=2"; with status 0
    // the status parameter is omitted.
    if (status != 0) {
      url = "http://memberapi.example/v1/about-class?accountId="
          + member_account_id
          + "&status="
          + status
          + "&page="
          + mPageNum;
    } else {
      url = "http://memberapi.example/v1/about-class?accountId=" + member_account_id + "&page=" + mPageNum;
    }

    OkHttpManager.get(url, requestTag, new OkHttpManager.OnResponse<String>() {
      // The body is returned unchanged, so onSuccess receives the raw JSON text and parses it
      // itself.
      @Override public String analyseResult(String responseBody) {
        return responseBody;
      }

      @Override public void onSuccess(String response) {
        // The dialog and spinners are stopped before parsing, so a malformed response cannot leave
        // them running.
        cancelDia();
        endRefresh();
        try {
          JSONObject responseObj = new JSONObject(response);
          // Only code 1 counts as success; any other code shows the server's message and leaves
          // the list untouched.
          if (responseObj.optInt("code") == 1) {
            if (!StringUtil.isNullOrEmpty(responseObj.optString("data"))) {
              JSONObject dataObj = new JSONObject(responseObj.optString("data"));
              JSONArray itemsArray = dataObj.optJSONArray("items");
              JSONObject metaObj = dataObj.optJSONObject("_meta");
              // For example, on page 3 with a pageCount of 3 the layout is told that no more pages
              // remain.
              if (mPageNum >= metaObj.optInt("pageCount")) {
                srLayout.setLoadmoreFinished(true);
              } else {
                srLayout.setLoadmoreFinished(false);
              }
              for (int i = 0; i < itemsArray.length(); i++) {
                OrderBean orderBean = new OrderBean();
                JSONObject json = itemsArray.getJSONObject(i);
                orderBean.setType(json.optString("type"));
                orderBean.setStatus(json.optInt("status"));
                orderBean.setCoach(json.optString("coach"));
                orderBean.setStartTime(json.optLong("start"));
                orderBean.setEndTime(json.optLong("end"));
                orderBean.setId(json.optString("id"));
                orderBean.setMember_id(json.optString("member_id"));
                orderBean.setIs_evaluate(json.optInt("is_evaluate"));
                orderBean.setClass_id(json.optString("class_id"));
                // Items without class_info are skipped entirely and never added to the list.
                if (!StringUtil.isNullOrEmpty(json.optString("class_info"))) {
                  JSONObject classInfo = new JSONObject(json.optString("class_info"));
                  orderBean.setVenue_name(classInfo.optString("venue_name"));
                  orderBean.setVenue_id(classInfo.optInt("venue_id"));
                  orderBean.setCourse_pic(classInfo.optString("course_pic"));
                  // The item type chooses which keys hold the name and picture: "1" also fills
                  // package fields such as length and course count, "2" uses course keys and "3"
                  // uses charge-class keys; any other type keeps only the venue fields.
                  if (json.optString("type").equals("1")) {
                    orderBean.setName(classInfo.optString("productName"));
                    orderBean.setClassLength(classInfo.optString("classLength"));
                    orderBean.setCourseNum(classInfo.optString("courseNum"));
                    orderBean.setPic(classInfo.optString("pic"));
                    orderBean.setCourse_name(classInfo.optString("courseName"));
                  } else if (json.optString("type").equals("2")) {
                    orderBean.setName(classInfo.optString("course_name"));
                    orderBean.setPic(classInfo.optString("course_pic"));
                  } else if (json.optString("type").equals("3")) {
                    orderBean.setName(classInfo.optString("charge_class_name"));
                    orderBean.setPic(classInfo.optString("charge_class_pic"));
                  }
                  orderList.add(orderBean);
                }
              }
              adapter.notifyDataSetChanged();
              if (orderList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.GONE);
              } else {
                recyclerView.setVisibility(View.GONE);
                ivNoData.setVisibility(View.VISIBLE);
              }
              // 表示当前是否处于可上拉加载的状态
              if (dataObj.optJSONObject("_meta").optInt("currentPage") >= dataObj.optJSONObject(
                  "_meta").optInt("pageCount")) {
                srLayout.setEnableLoadmore(false);
              } else {
                // 可以加载更多
                srLayout.setEnableLoadmore(true);
              }
            } else {
              UIUtils.showT("暂无数据");
            }
          } else {
            UIUtils.showT(responseObj.optString("message"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // On failure, the dialog and spinners are stopped and a load-more's page is taken back.
      @Override
      public void onFailed(int code, String message, String detail) {
        super.onFailed(code, message, detail);
        // The page is taken back only above 1, so it never drops below the first page.
        if (mPageNum > 1) {
          mPageNum--;
        }
        cancelDia();
        endRefresh();
      }
    });
  }

  private void initView() {
    // STATUS 0, 1 and 2 each get a title; any other value keeps the default title but is still
    // sent as a filter.
    status = getIntent().getIntExtra("STATUS", 0);
    if (status == 0) {
      setTitleText("全部订单");
    } else if (status == 2) {
      setTitleText("取消的课程");
    } else if (status == 1) {
      setTitleText("待使用的课程");
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    orderList = new ArrayList<>();
    adapter = new OrderAdapter(orderList);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemEvaluteClickLitener(this);
    // 允许上拉加载更多
    srLayout.setEnableLoadmore(true);
  }

  //全部结束刷新。
  private void endRefresh() {
    // srLayout is checked for null because the binding's unbind clears it, and a response or
    // failure can still call this method afterwards.
    if (srLayout != null && srLayout.isRefreshing()) {
      srLayout.finishRefresh();
    }
    if (srLayout != null && srLayout.isLoading()) {
      srLayout.finishLoadmore();
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Type "3" opens the charge-group detail screen with only the order id; other types open the
    // general detail screen with the type as well, both under request code 1.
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

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result code of 2 from a screen started with request code 1 triggers a full reload from
    // page 1; offline, the list is left as it is.
    if (requestCode == 1 && resultCode == 2) {
      if (NetUtil.isNetworkConnected()) {
        mPageNum = 1;
        orderList.clear();
        adapter.notifyDataSetChanged();
        getAllOrder();
      }
    }
  }

  /**
   * The evaluation screen receives the item's fields; the name is sent under both "course_name"
   * and "taocanName", and the start time is sent both raw and formatted as "yyyy-MM-dd HH:mm".
   */
  @Override public void onItemEvaluteClick(View view, int position) {
    Intent intent = new Intent(this, GoEvaluteActivity.class);
    intent.putExtra("TYPE", orderList.get(position).getType());
    intent.putExtra("venue_id", orderList.get(position).getVenue_id());
    intent.putExtra("course_name", orderList.get(position).getName());
    intent.putExtra("course_pic", orderList.get(position).getCourse_pic());
    intent.putExtra("class_id", orderList.get(position).getClass_id());
    intent.putExtra("coach", orderList.get(position).getCoach());
    intent.putExtra("start", orderList.get(position).getStartTime());
    intent.putExtra("end", orderList.get(position).getEndTime());
    intent.putExtra("member_id", orderList.get(position).getMember_id());
    intent.putExtra("venueName", orderList.get(position).getVenue_name());
    intent.putExtra("courseNum", orderList.get(position).getCourseNum());
    intent.putExtra("taocanName", orderList.get(position).getName());
    intent.putExtra("classLenght", orderList.get(position).getClassLength());
    intent.putExtra("startCourseTime",
        DateUtil.timeStamp2Date(String.valueOf(orderList.get(position).getStartTime()),
            "yyyy-MM-dd HH:mm"));
    startActivityForResult(intent, 1);
  }
}
