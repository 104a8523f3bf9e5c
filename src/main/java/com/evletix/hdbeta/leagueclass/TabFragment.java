/*
 * Backs one tab of a class list: it loads the classes for the stored venue, optionally filtered by
 * the "courseTypeId" argument and a picked date, and shows them in a RecyclerView with sticky
 * group headers. Every load goes through getCourseData, which empties the shared mContentBeans
 * list, sends the request, and on success refills it through packageData before notifying the
 * adapter and the header decoration. The toolbar menu icon, pull-to-refresh and the date picker
 * are the three triggers that reach getCourseData; they differ only in what they do to selectdate
 * first. Tapping a row opens the class detail only when the row's flag allows it.
 */
package com.evletix.hdbeta.leagueclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.adaper.LeagueClassAdapter;
import com.evletix.hdbeta.leagueclass.bean.CourseContent;
import com.evletix.hdbeta.leagueclass.bean.LeagueClassBackBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TabFragment extends BaseFragment implements View.OnClickListener, LeagueClassAdapter.OnItemClickListener {

  /**
   * adapter数据集合
   */
  private List<CourseContent> mContentBeans;
  /**
   * Built in onCreateView over mContentBeans; the fragment changes that list in place and then
   * notifies this adapter.
   */
  private LeagueClassAdapter adapter;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * Wraps the adapter; its cached headers are invalidated after each reload so they match the new
   * rows.
   */
  StickyRecyclerHeadersDecoration stickyDecoration;
  /**
   * 日历
   */
  TimePickerView pickerView;
  /**
   * 课程id
   */
  private String courseTypeId;
  /**
   * 场馆id
   */
  private String venueId;

  /**
   * 日期
   */
  private String selectdate;

  @Override protected int getLayoutId() {
    return R.layout.fragment_list;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View inflate = super.onCreateView(inflater, container, savedInstanceState);
    // The menu icon lives in the host activity's toolbar, not in this fragment's layout, so it is
    // found through activity; its clicks come to onClick and open the date picker.
    ImageView iv_toolbarMenu = activity.findViewById(R.id.iv_toolbarMenu);
    iv_toolbarMenu.setOnClickListener(this);

    // recyclerView is used straight after the super call, so it must already be bound by then.
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
    mContentBeans = new ArrayList<>();
    adapter = new LeagueClassAdapter(activity, mContentBeans);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
    recyclerView.addItemDecoration(stickyDecoration);
    return inflate;
  }

  @Override protected void initView() {
    // An empty or absent courseTypeId means no course filter is added to the request.
    courseTypeId = getArguments().getString("courseTypeId");

    // Falls back to an empty venue id when none was stored at login.
    venueId = SpUtils.getInstance().getString("login_venueId", "");
    // Starts with no date filter, so the first load asks for every date.
    selectdate = "";
    loadData();
  }

  /**
   * When offline nothing happens: no dialog and no request.
   */
  private void loadData() {
    if (NetUtil.isNetworkConnected()) {
      showDia();
      getCourseData();
    }
  }

  @Override protected void initData() {
    refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

      // Pull-to-refresh drops any date chosen in the picker, so it always reloads the unfiltered
      // list. When offline the spinner is stopped at once, because no response would ever come to
      // stop it.
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        if (NetUtil.isNetworkConnected()) {
          selectdate = "";
          getCourseData();
        } else {
          endRefresh();
        }
      }

      // Left empty, so pulling up to load more fetches nothing.
      @Override public void onLoadmore(RefreshLayout refreshLayout) {

      }
    });
  }

  /**
   * Called from both the success and failure handlers; the checks let it be used for loads that
   * were not started by a pull.
   */
  private void endRefresh() {
    if (refreshLayout != null && refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
  }

  /**
   * The list is cleared before the request is sent, so the success handler only ever appends. The
   * adapter is told of the clearing at once, so no row of the old list stays to be tapped.
   */
  private void getCourseData() {
    mContentBeans.clear();
    adapter.notifyDataSetChanged();
    // Optional filters are only appended when set. For example, venueId 7, an empty date and
    // courseTypeId 3 give "?venueId=7&requestType=ios&course=3".
    String url = "http://api.example/v1/api-class/get?venueId="
        + venueId
        + "&requestType=ios";

    if (!StringUtil.isNullOrEmpty(selectdate)) {
      url += "&date=" + selectdate;
    }
    if (!StringUtil.isNullOrEmpty(courseTypeId)) {
      url += "&course=" + courseTypeId;
    }
    OkHttpManager.get(url, recyclerView, new OkHttpManager.OnResponse<String>() {

      @Override public String analyseResult(String res) {
        return res;
      }

      @Override public void onSuccess(String res) {
        cancelDia();
        endRefresh();
        // Code 1 marks success; any other code shows the server's message and leaves the list
        // empty, because it was cleared before the request.
        LeagueClassBackBean backBean = ParseUtils.parseJson(res, LeagueClassBackBean.class);
        if (backBean.getCode() == 1) {
          packageData(backBean);
        } else {
          UIUtils.showT(backBean.getMessage());
        }
        // Runs on both branches, so the adapter and the sticky headers always reflect the list as
        // it now stands.
        adapter.notifyDataSetChanged();
        stickyDecoration.invalidateHeaders();
      }

      @Override
      public void onFailed(int code, String message, String detail) {
        // The failure path only closes the dialog and the refresh spinner; the list stays as
        // cleared.
        super.onFailed(code, message, detail);
        cancelDia();
        endRefresh();
      }
    });
  }

  /**
   * Flattens the server's groups into one row list. Each row records its group's header text
   * (info, a space, then class_date) and the group's index. For example, group 0 with two classes
   * and group 1 with one give three rows with topIds 0, 0 and 1. A group with an empty list adds
   * no rows, but its index is still used up.
   */
  private void packageData(LeagueClassBackBean backBean) {
    List<LeagueClassBackBean.Course> data = backBean.getData();

    List<CourseContent> contentBeans = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      String strTop = data.get(i).getInfo() + " " + data.get(i).getClass_date();
      List<CourseContent> listContent = data.get(i).getList();
      for (int j = 0; j < listContent.size(); j++) {
        CourseContent contentBean = listContent.get(j);
        // 置顶分组标题
        contentBean.setTop(strTop);
        contentBean.setTopId(i);

        contentBeans.add(contentBean);
      }
    }
    mContentBeans.addAll(contentBeans);
  }

  @Override public void onItemClick(View view, int position) {
    // A false flag shows a toast saying the class has already started and can't be booked; only a
    // true flag opens the detail screen with the class id.
    if (!mContentBeans.get(position).isIsTimeEndClass()) {
      UIUtils.showT("课程已经开始，不能预约");
    } else {
      Intent intent = new Intent(activity, LeagueClassDetailActivity.class);
      intent.putExtra("courseId", mContentBeans.get(position).getId());
      startActivity(intent);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbarMenu://时间
        showCustomTime();
        break;
    }
  }

  /**
   * Builds a new picker on every tap. The finish and cancel listeners read the pickerView field,
   * which is assigned by the time either button can be clicked.
   */
  private void showCustomTime() {
    pickerView = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {

        // The chosen date stays in selectdate, so it also applies to later loads until a
        // pull-to-refresh clears it.
        selectdate = DateUtil.getDate(date);

        if (NetUtil.isNetworkConnected()) {
          showDia();
          getCourseData();
        }
      }
    }).setLayoutRes(R.layout.pickerview_mytime,
        new CustomListener() {
          @Override
          public void customLayout(View v) {
            final TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // returnData hands the current selection to onTimeSelect above, which runs the
                // reload; dismiss then closes the picker.
                pickerView.returnData();
                pickerView.dismiss();
              }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                pickerView.dismiss();
              }
            });
          }
        })
        .setType(new boolean[] { true, true, true, false, false, false })
        .setLabel(" 年"," 月"," 日","","","")
        .isCenterLabel(false)
        .build();
        // The picker opens on today's date as given by DateUtil, whatever date was picked last
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(DateUtil.getCurYear(), DateUtil.getCurMonth(), DateUtil.getCurDay());
        pickerView.setDate(calendar);
        pickerView.show();
  }
}
