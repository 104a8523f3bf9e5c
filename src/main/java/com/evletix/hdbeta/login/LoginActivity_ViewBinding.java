/*
 * Wires LoginActivity's fields and its single viewClick handler to views found under a source
 * view. Nine fields are assigned, and three of them are also click targets. Eleven views in total
 * get a DebouncingOnClickListener that forwards the clicked view to viewClick, which must tell
 * them apart by id. Each clickable view is kept in its own field so unbind can remove its
 * listener; unbind also nulls the nine activity fields and can run only once.
 */
package com.evletix.hdbeta.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296324;

  private View view2131296755;

  private View view2131296419;

  private View view2131296856;

  private View view2131296810;

  private View view2131296318;

  private View view2131296484;

  private View view2131296471;

  private View view2131296477;

  private View view2131296894;

  private View view2131296315;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // etPhone is checked to be a ClearEditText, so the layout must use that class for et_phone or
    // the lookup throws.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // When a view is both a field and a click target, it is found once, cast for the field, then
    // kept untyped for its listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btn_showPwd, "field 'btnShowPwd' and method 'viewClick'");
    target.btnShowPwd = Utils.castView(view, R.id.btn_showPwd, "field 'btnShowPwd'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getAuthCode, "field 'btnGetAuthCode' and method 'viewClick'");
    target.btnGetAuthCode = Utils.castView(view, R.id.btn_getAuthCode, "field 'btnGetAuthCode'", Button.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // tvChange gets the same treatment, and in viewClick it is one more branch keyed by its id.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'viewClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // From here on, the click targets have no activity field, so only the untyped view is stored,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ib_cancel, "method 'viewClick'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'viewClick'");
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "method 'viewClick'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'viewClick'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // The three social login images share viewClick too, so any behaviour for each provider is
    // decided inside viewClick by id.
    view = Utils.findRequiredView(source, R.id.iv_weChatLogin, "method 'viewClick'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qqLogin, "method 'viewClick'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sinaLogin, "method 'viewClick'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userProtocol, "method 'viewClick'");
    view2131296894 = view;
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
    LoginActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding. llPwd and llCode are
    // cleared here even though they have no listener.
    target.tvTitle = null;
    target.etPhone = null;
    target.llPwd = null;
    target.etPwd = null;
    target.btnShowPwd = null;
    target.llCode = null;
    target.etAuthCode = null;
    target.btnGetAuthCode = null;
    target.tvChange = null;

    // Each stored view loses its listener before the reference is dropped, so a later click cannot
    // reach viewClick through this binding.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
