/*
 * Connects PriCoachDetailActivity's view fields to the views of its layout, and routes clicks on
 * the two class cards and the more link to the activity's viewClick. The constructor looks up each
 * view by id under a source view and stores it in the activity field. For the three clickable
 * views it also keeps the view in a local field, so that unbind can detach the listener. unbind
 * may run only once: it nulls every activity field and removes every listener.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class PriCoachDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value afterwards marks the bindings
   * as released.
   */
  private PriCoachDetailActivity target;

  /**
   * Kept apart from the activity fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View rlPrivate1ClickView;
  private View rlPrivate2ClickView;
  private View tvPriMoreClickView;

  @UiThread
  public PriCoachDetailActivity_ViewBinding(PriCoachDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriCoachDetailActivity_ViewBinding(final PriCoachDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has a different type.
    target.ivCoachPic = Utils.findRequiredViewAsType(source, R.id.iv_coachPic, "field 'ivCoachPic'", ImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'", TextView.class);
    target.tvCoachDesc = Utils.findRequiredViewAsType(source, R.id.tv_coachDesc, "field 'tvCoachDesc'", TextView.class);
    // A clickable view is found untyped first and then cast, so the same view object also gets the
    // listener. The description names both the field and the click method for error messages.
    view = Utils.findRequiredView(source, R.id.rl_private1, "field 'rlPrivate1' and method 'viewClick'");
    target.rlPrivate1 = Utils.castView(view, R.id.rl_private1, "field 'rlPrivate1'", RelativeLayout.class);
    rlPrivate1ClickView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach viewClick, which
    // receives the tapped view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivCoursePic1 = Utils.findRequiredViewAsType(source, R.id.iv_coursePic1, "field 'ivCoursePic1'", ImageView.class);
    target.tvPrivateClass1 = Utils.findRequiredViewAsType(source, R.id.privateClass1, "field 'tvPrivateClass1'", TextView.class);
    target.llMoney1 = Utils.findRequiredViewAsType(source, R.id.ll_money1, "field 'llMoney1'", LinearLayout.class);
    target.tvTotalPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice1, "field 'tvTotalPrice1'", TextView.class);
    target.tvClassCount1 = Utils.findRequiredViewAsType(source, R.id.tv_classCount1, "field 'tvClassCount1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_private2, "field 'rlPrivate2' and method 'viewClick'");
    target.rlPrivate2 = Utils.castView(view, R.id.rl_private2, "field 'rlPrivate2'", RelativeLayout.class);
    rlPrivate2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivCoursePic2 = Utils.findRequiredViewAsType(source, R.id.iv_coursePic2, "field 'ivCoursePic2'", ImageView.class);
    target.tvPrivateClass2 = Utils.findRequiredViewAsType(source, R.id.privateClass2, "field 'tvPrivateClass2'", TextView.class);
    target.llMoney2 = Utils.findRequiredViewAsType(source, R.id.ll_money2, "field 'llMoney2'", LinearLayout.class);
    target.tvTotalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice2, "field 'tvTotalPrice2'", TextView.class);
    target.tvClassCount2 = Utils.findRequiredViewAsType(source, R.id.tv_classCount2, "field 'tvClassCount2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_moreClass, "field 'tvPriMore' and method 'viewClick'");
    target.tvPriMore = Utils.castView(view, R.id.tv_moreClass, "field 'tvPriMore'", TextView.class);
    tvPriMoreClickView = view;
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
    PriCoachDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoachPic = null;
    target.tvCoachName = null;
    target.tvCoachDesc = null;
    target.rlPrivate1 = null;
    target.ivCoursePic1 = null;
    target.tvPrivateClass1 = null;
    target.llMoney1 = null;
    target.tvTotalPrice1 = null;
    target.tvClassCount1 = null;
    target.rlPrivate2 = null;
    target.ivCoursePic2 = null;
    target.tvPrivateClass2 = null;
    target.llMoney2 = null;
    target.tvTotalPrice2 = null;
    target.tvClassCount2 = null;
    target.tvPriMore = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    rlPrivate1ClickView.setOnClickListener(null);
    rlPrivate1ClickView = null;
    rlPrivate2ClickView.setOnClickListener(null);
    rlPrivate2ClickView = null;
    tvPriMoreClickView.setOnClickListener(null);
    tvPriMoreClickView = null;
  }
}
