/*
 * Looks up LeaveActivity's view fields by id under a root view and routes clicks on the leave-days
 * text, the start-date text, the end-date text and the submit button to target.viewClick. Each
 * lookup is a required one that fails when the id is absent or the view has another type, so the
 * constructor must run after the activity's layout is in place. unbind reverses the work once: it
 * clears every bound field, detaches the four click listeners and drops their views.
 */
package com.evletix.hdbeta.mine.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private LeaveActivity target;

  /**
   * These four views are the ones given click listeners, held here so unbind can remove those
   * listeners without searching the layout again.
   */
  private View tvLeaveDaysView;
  private View tvLeaveStartDateView;
  private View tvLeaveEndDateView;
  private View btnSubmitView;

  @UiThread
  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // With no root given, the window's decor view is used, so ids are searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    target.llLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'llLeave'",
        LinearLayout.class);
    target.spinnerLeaveType = Utils.findRequiredViewAsType(source, R.id.spinner_leaveType,
        "field 'spinnerLeaveType'", Spinner.class);
    target.llLeaveDays = Utils.findRequiredViewAsType(source, R.id.ll_leaveDays, "field 'llLeaveDays'",
        LinearLayout.class);
    // Clickable views are found untyped first and cast separately because the same view serves as
    // both the typed field and the listener host; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_leaveDays, "field 'tvLeaveDays' and method 'viewClick'");
    target.tvLeaveDays = Utils.castView(view, R.id.tv_leaveDays, "field 'tvLeaveDays'", TextView.class);
    tvLeaveDaysView = view;
    // The debouncing listener filters rapid repeat taps before delegating, so one tap reaches
    // viewClick once; the same pattern repeats for the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivLeaveDays = Utils.findRequiredViewAsType(source, R.id.iv_leaveDays,
        "field 'ivLeaveDays'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_leaveStartDate, "field 'tvleaveStartDate' and method 'viewClick'");
    target.tvleaveStartDate = Utils.castView(view, R.id.tv_leaveStartDate, "field 'tvleaveStartDate'", TextView.class);
    tvLeaveStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leaveEndDate, "field 'tvLeaveEndDate' and method 'viewClick'");
    target.tvLeaveEndDate = Utils.castView(view, R.id.tv_leaveEndDate, "field 'tvLeaveEndDate'", TextView.class);
    tvLeaveEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvSelectDays = Utils.findRequiredViewAsType(source, R.id.tv_selectDays,
        "field 'tvSelectDays'", TextView.class);
    target.lvLevaeCardList = Utils.findRequiredViewAsType(source, R.id.lv_LeaveCardList,
        "field 'lvLevaeCardList'", ListView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason,
        "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'viewClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    LeaveActivity target = this.target;
    // A second unbind fails here instead of silently touching an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before the fields are cleared, so the guard above trips on
    // any later call.
    this.target = null;

    target.llLeave = null;
    target.spinnerLeaveType = null;
    target.llLeaveDays = null;
    target.tvLeaveDays = null;
    target.ivLeaveDays = null;
    target.tvleaveStartDate = null;
    target.tvLeaveEndDate = null;
    target.tvSelectDays = null;
    target.lvLevaeCardList = null;
    target.etReason = null;
    target.btnSubmit = null;

    // Listeners are removed as well as the references because each anonymous listener captures the
    // activity, and a view still holding one would keep it reachable.
    tvLeaveDaysView.setOnClickListener(null);
    tvLeaveDaysView = null;
    tvLeaveStartDateView.setOnClickListener(null);
    tvLeaveStartDateView = null;
    tvLeaveEndDateView.setOnClickListener(null);
    tvLeaveEndDateView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
