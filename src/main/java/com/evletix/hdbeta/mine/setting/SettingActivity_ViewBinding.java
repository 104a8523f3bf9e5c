/*
 * Binds the settings layout to SettingActivity. The constructor finds each of nine required views
 * by id, stores three of them in the activity's fields, and gives all nine a debouncing click
 * listener that calls the activity's viewClick. It keeps its own reference to each clicked view so
 * that unbind can detach the listeners later. unbind clears the activity's fields and the
 * listeners, and it may be called only once.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * The nine clicked views are held here, six of them only here, so unbind can remove their
   * listeners.
   */
  private View viewLogOut;
  private View viewChangeLoginVenue;
  private View viewBindCard;
  private View viewMyPro;
  private View viewAlertPwd;
  private View viewVersionCheck;
  private View viewComAdvice;
  private View viewClearData;
  private View viewAboutOur;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain all nine ids.
    view = Utils.findRequiredView(source, R.id.btn_logOut, "field 'btnLogOut' and method 'viewClick'");
    target.btnLogOut = Utils.castView(view, R.id.btn_logOut, "field 'btnLogOut'", Button.class);
    viewLogOut = view;
    // Every listener forwards to the same viewClick, which switches on the view id;
    // DebouncingOnClickListener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changeLoginVenue, "field 'llChangeLoginVenue' and method 'viewClick'");
    target.llChangeLoginVenue = Utils.castView(view, R.id.ll_changeLoginVenue, "field 'llChangeLoginVenue'", LinearLayout.class);
    viewChangeLoginVenue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bindCard, "field 'llBindCard' and method 'viewClick'");
    target.llBindCard = Utils.castView(view, R.id.ll_bindCard, "field 'llBindCard'", LinearLayout.class);
    viewBindCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // These six views have no field in the activity; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_MyPro, "method 'viewClick'");
    viewMyPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alertPwd, "method 'viewClick'");
    viewAlertPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_versionCheck, "method 'viewClick'");
    viewVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comAdvice, "method 'viewClick'");
    viewComAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearData, "method 'viewClick'");
    viewClearData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutOur, "method 'viewClick'");
    viewAboutOur = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer reference the old layout.
    target.btnLogOut = null;
    target.llChangeLoginVenue = null;
    target.llBindCard = null;

    // Removing each listener drops its reference back to the activity before the view reference
    // itself is cleared.
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewChangeLoginVenue.setOnClickListener(null);
    viewChangeLoginVenue = null;
    viewBindCard.setOnClickListener(null);
    viewBindCard = null;
    viewMyPro.setOnClickListener(null);
    viewMyPro = null;
    viewAlertPwd.setOnClickListener(null);
    viewAlertPwd = null;
    viewVersionCheck.setOnClickListener(null);
    viewVersionCheck = null;
    viewComAdvice.setOnClickListener(null);
    viewComAdvice = null;
    viewClearData.setOnClickListener(null);
    viewClearData = null;
    viewAboutOur.setOnClickListener(null);
    viewAboutOur = null;
  }
}
