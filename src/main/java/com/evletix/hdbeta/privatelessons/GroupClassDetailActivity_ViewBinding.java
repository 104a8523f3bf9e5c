/*
 * Connects GroupClassDetailActivity's annotated view fields to views found by id, routes clicks on
 * the buy button to viewClick, and undoes all of this in unbind.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.MyListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupClassDetailActivity_ViewBinding implements Unbinder {
  private GroupClassDetailActivity target;

  private View btnBuyView;

  @UiThread
  public GroupClassDetailActivity_ViewBinding(GroupClassDetailActivity target) {
    // With only the activity given, views are searched for in its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupClassDetailActivity_ViewBinding(final GroupClassDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has a different type.
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_coursePic, "field 'ivCoursePic'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMeal = Utils.findRequiredViewAsType(source, R.id.tv_meal, "field 'tvMeal'", TextView.class);
    target.tvCoueseType = Utils.findRequiredViewAsType(source, R.id.tv_courseType, "field 'tvCoueseType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", MyListview.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buyNum, "field 'tvBuyNum'", TextView.class);
    target.tvDiffNum = Utils.findRequiredViewAsType(source, R.id.tv_diffNum, "field 'tvDiffNum'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    target.tvCourseDesrc = Utils.findRequiredViewAsType(source, R.id.tv_courseDesrc, "field 'tvCourseDesrc'", TextView.class);
    // The button is looked up once as a plain View so that it can be cast into the field and also
    // kept in btnBuyView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'viewClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap calls viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupClassDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srLayout = null;
    target.ivCoursePic = null;
    target.tvCourseName = null;
    target.tvNumber = null;
    target.tvMeal = null;
    target.tvCoueseType = null;
    target.tvTotalPrice = null;
    target.lvCourse = null;
    target.tvBuyNum = null;
    target.tvDiffNum = null;
    target.tvLocal = null;
    target.tvCourseDesrc = null;
    target.btnBuy = null;

    // Removing the listener stops the button from holding the activity after the bindings are
    // cleared.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
