/*
 * Connects PrivateClassDetailActivity's view fields, including a SmartRefreshLayout and a
 * MyListview, to views in its layout, and sends taps on the buy button to the activity's
 * viewClick. The constructor fills the fields. unbind may be called once: it nulls the fields and
 * detaches the one click listener.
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

public class PrivateClassDetailActivity_ViewBinding implements Unbinder {
  private PrivateClassDetailActivity target;

  /**
   * The only clickable view, held here so unbind can remove its listener after the activity field
   * is nulled.
   */
  private View btnBuyClickView;

  @UiThread
  public PrivateClassDetailActivity_ViewBinding(PrivateClassDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateClassDetailActivity_ViewBinding(final PrivateClassDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCourseLength'", TextView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_courseType, "field 'tvCourseType'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", MyListview.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvCourseDesrc = Utils.findRequiredViewAsType(source, R.id.tv_courseDesrc, "field 'tvCourseDesrc'", TextView.class);
    // Found untyped, then cast to Button, so the same view gets the debouncing listener that calls
    // viewClick with the tapped view.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'viewClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_coursePic, "field 'ivCoursePic'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateClassDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvCourseName = null;
    target.tvCourseLength = null;
    target.tvCourseType = null;
    target.tvLocal = null;
    target.lvCourse = null;
    target.tvTotalPrice = null;
    target.tvCourseDesrc = null;
    target.btnBuy = null;
    target.ivCoursePic = null;
    target.tvHint = null;

    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
  }
}
