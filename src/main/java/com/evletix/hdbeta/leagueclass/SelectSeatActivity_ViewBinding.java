/*
 * Binds SelectSeatActivity's view fields to views looked up by id under a root view and routes
 * clicks on the hint row and the booking button to viewClick through debouncing listeners. unbind
 * reverses this by clearing every bound field and both listeners, and it may run only once.
 */
package com.evletix.hdbeta.leagueclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectSeatActivity_ViewBinding implements Unbinder {
  private SelectSeatActivity target;

  /**
   * view2131296529 keeps the hint row so unbind can detach its click listener.
   */
  private View view2131296529;

  /**
   * view2131296328 keeps the booking button for the same reason.
   */
  private View view2131296328;

  @UiThread
  public SelectSeatActivity_ViewBinding(SelectSeatActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSeatActivity_ViewBinding(final SelectSeatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
    target.tvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_courseDetail, "field 'tvCourseDetail'", TextView.class);
    target.ivCoach = Utils.findRequiredViewAsType(source, R.id.iv_coachPic, "field 'ivCoach'", ImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    // The hint row is looked up once and used both as the llHint field and as a click target.
    view = Utils.findRequiredView(source, R.id.ll_hint, "field 'llHint' and method 'viewClick'");
    target.llHint = Utils.castView(view, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribeNow, "field 'btnSubscribeNow' and method 'viewClick'");
    target.btnSubscribeNow = Utils.castView(view, R.id.btn_subscribeNow, "field 'btnSubscribeNow'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSeatActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.refreshLayout = null;
    target.tvVenueName = null;
    target.tvCourseDetail = null;
    target.ivCoach = null;
    target.tvCoachName = null;
    target.gridView = null;
    target.llHint = null;
    target.tvHint = null;
    target.btnSubscribeNow = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
