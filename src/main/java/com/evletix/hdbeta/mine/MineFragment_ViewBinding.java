/*
 * Connects a MineFragment to its inflated layout: the constructor looks up the required views,
 * fills six view fields and attaches a debouncing click listener to twelve entries, each
 * forwarding to target.viewClick. It keeps its own references to the clicked views so unbind can
 * detach those listeners even for entries that have no field in the fragment. unbind must be
 * called exactly once, after which the fragment's view fields are null.
 */
package com.evletix.hdbeta.mine;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is what detects a repeated unbind.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment itself has no field for most of
   * these views.
   */
  private View rlLoginView;

  private View llMsgView;

  private View llMyOrdersView;

  private View llMemberCardView;

  private View llBuyPrivateClassView;

  private View llChangeVenueView;

  private View llRecordView;

  private View llWardrobeView;

  private View llQRCodeView;

  private View llLeaveView;

  private View llSettingView;

  private View llInviteView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target=target;

    View view;
    target.tvToolbarTitle=Utils.findRequiredViewAsType(source,R.id.tv_toolbarTitle,"field 'tvToolbarTitle'",TextView.class);
    target.ivHeadPortrait=Utils.findRequiredViewAsType(source,R.id.iv_headPortrait,"field 'ivHeadPortrait'",ImageView.class);
    target.tvName=Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'tvName'",TextView.class);
    target.tvNumber=Utils.findRequiredViewAsType(source,R.id.tv_number,"field 'tvNumber'",TextView.class);
    // rl_login is both a field and a click target, so the view is found once, cast to
    // RelativeLayout for the field, and then given the listener.
    view=Utils.findRequiredView(source,R.id.rl_login,"field 'rlLogin' and method 'viewClick'");
    target.rlLogin=Utils.castView(view,R.id.rl_login,"field 'rlLogin'",RelativeLayout.class);
    rlLoginView=view;
    // Each listener uses ButterKnife's debouncing base class to drop rapid repeat taps before
    // calling viewClick with the tapped view, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_myMsg,"field 'llMsg' and method 'viewClick'");
    target.llMsg=Utils.castView(view,R.id.ll_myMsg,"field 'llMsg'",LinearLayout.class);
    llMsgView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // From here on the views are click targets only: the lookup is not cast and nothing is stored
    // in the fragment.
    view=Utils.findRequiredView(source,R.id.ll_myOrders,"method 'viewClick'");
    llMyOrdersView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_memberCard,"method 'viewClick'");
    llMemberCardView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_buyPrivateClass,"method 'viewClick'");
    llBuyPrivateClassView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_changeVenue,"method 'viewClick'");
    llChangeVenueView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_record,"method 'viewClick'");
    llRecordView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_wardrobe,"method 'viewClick'");
    llWardrobeView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_QRCode,"method 'viewClick'");
    llQRCodeView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_Leave,"method 'viewClick'");
    llLeaveView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_setting,"method 'viewClick'");
    llSettingView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view=Utils.findRequiredView(source,R.id.ll_invite,"method 'viewClick'");
    llInviteView=view;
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
    MineFragment target=this.target;
    // Calling unbind twice throws because target was cleared on the first call.
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;

    // Nulls the fragment's view fields so it no longer holds the destroyed views; fragment code
    // that runs after this would find them null.
    target.tvToolbarTitle=null;
    target.ivHeadPortrait=null;
    target.tvName=null;
    target.tvNumber=null;
    target.rlLogin=null;
    target.llMsg=null;

    // Detaches each listener before dropping the reference, so a late click cannot reach viewClick
    // on an unbound fragment.
    rlLoginView.setOnClickListener(null);
    rlLoginView=null;
    llMsgView.setOnClickListener(null);
    llMsgView=null;
    llMyOrdersView.setOnClickListener(null);
    llMyOrdersView=null;
    llMemberCardView.setOnClickListener(null);
    llMemberCardView=null;
    llBuyPrivateClassView.setOnClickListener(null);
    llBuyPrivateClassView=null;
    llChangeVenueView.setOnClickListener(null);
    llChangeVenueView=null;
    llRecordView.setOnClickListener(null);
    llRecordView=null;
    llWardrobeView.setOnClickListener(null);
    llWardrobeView=null;
    llQRCodeView.setOnClickListener(null);
    llQRCodeView=null;
    llLeaveView.setOnClickListener(null);
    llLeaveView=null;
    llSettingView.setOnClickListener(null);
    llSettingView=null;
    llInviteView.setOnClickListener(null);
    llInviteView=null;
  }
}
