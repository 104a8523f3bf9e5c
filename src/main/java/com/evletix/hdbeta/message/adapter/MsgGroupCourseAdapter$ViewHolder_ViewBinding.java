/*
 * Binds the five text views of MsgGroupCourseAdapter.ViewHolder to the views with matching ids
 * inside a row view, and clears them again in unbind. Each lookup uses findRequiredViewAsType, so
 * a row layout that lacks one of these ids, or holds a different view type there, fails at bind
 * time. unbind may run once: the target reference is cleared before the fields, so a second call
 * throws IllegalStateException.
 */
package com.evletix.hdbeta.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class MsgGroupCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgGroupCourseAdapter.ViewHolder target;

  @UiThread
  public MsgGroupCourseAdapter$ViewHolder_ViewBinding(MsgGroupCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCourseLength'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tvOriginPrice'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvCourseTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_courseTotalMoney, "field 'tvCourseTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgGroupCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvCourseLength = null;
    target.tvOriginPrice = null;
    target.tvCourseNum = null;
    target.tvCourseTotalMoney = null;
  }
}
