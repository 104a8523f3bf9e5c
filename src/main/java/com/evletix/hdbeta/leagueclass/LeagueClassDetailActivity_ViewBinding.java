/*
 * Connects LeagueClassDetailActivity's thirteen view fields to layout views and routes clicks from
 * three views (ll_hint, btn_subscribe and ll_coach) to the activity's single viewClick method,
 * which receives the clicked view to tell them apart. Each click listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses everything: it nulls
 * the fields, removes the three listeners and forbids a second call.
 */
package com.evletix.hdbeta.leagueclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeagueClassDetailActivity_ViewBinding implements Unbinder {
  private LeagueClassDetailActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners. ll_coach has no field on
   * the activity, so llCoachView is the only reference to it.
   */
  private View llHintView;
  private View btnSubscribeView;
  private View llCoachView;

  @UiThread
  public LeagueClassDetailActivity_ViewBinding(LeagueClassDetailActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeagueClassDetailActivity_ViewBinding(final LeagueClassDetailActivity target, View source) {
    this.target = target;

    // A single local is reused for each view that needs both a field and a listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvCourseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCourseLength'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    target.ivCoachPic = Utils.findRequiredViewAsType(source, R.id.iv_coachPic, "field 'ivCoachPic'", ImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'", TextView.class);
    target.tvCourseDesrc = Utils.findRequiredViewAsType(source, R.id.tv_courseDesrc, "field 'tvCourseDesrc'", TextView.class);
    // A view that needs a field and a click handler is looked up once as a plain View, then cast
    // for the field, so the listener and the field refer to the same object.
    view = Utils.findRequiredView(source, R.id.ll_hint, "field 'llHint' and method 'viewClick'");
    target.llHint = Utils.castView(view, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    llHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final so the anonymous listeners can capture it; each click calls viewClick
        // with the view that was clicked.
        target.viewClick(clickedView);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivRightView = Utils.findRequiredViewAsType(source, R.id.iv_rightView, "field 'ivRightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'viewClick'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // ll_coach is looked up only to attach the click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ll_coach, "method 'viewClick'");
    llCoachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueClassDetailActivity target = this.target;
    // A second call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvCourseName = null;
    target.tvDate = null;
    target.tvStartTime = null;
    target.tvCourseLength = null;
    target.tvLocal = null;
    target.ivCoachPic = null;
    target.tvCoachName = null;
    target.tvCourseDesrc = null;
    target.llHint = null;
    target.tvHint = null;
    target.ivRightView = null;
    target.btnSubscribe = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // captured target after unbinding.
    llHintView.setOnClickListener(null);
    llHintView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
    llCoachView.setOnClickListener(null);
    llCoachView = null;
  }
}
