/*
 * Connects the four text fields and the plain status view of CourseDetailTaoAdapter.ViewHolder to
 * an item_coursedetail row, and clears them on unbind. ButterKnife.bind finds this class by the
 * holder's binary name plus "_ViewBinding".
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CourseDetailTaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDetailTaoAdapter.ViewHolder target;

  @UiThread
  public CourseDetailTaoAdapter$ViewHolder_ViewBinding(CourseDetailTaoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // view_state is looked up without a cast because the holder keeps it as a plain View and only
    // sets its background color.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailTaoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.viewState = null;
  }
}
