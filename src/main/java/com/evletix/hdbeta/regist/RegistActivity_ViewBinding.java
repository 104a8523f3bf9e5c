/*
 * Connects a RegistActivity's view fields to the views of its layout and routes taps on four of
 * them to the activity's viewClick method. The constructor finds each required view by id and
 * casts it into the matching field. For the clickable views it installs a
 * DebouncingOnClickListener and keeps the View so unbind can detach it later. unbind runs once: it
 * nulls the activity's fields and then removes those four listeners.
 */
package com.evletix.hdbeta.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.ClearEditText;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View tvSelectComView;

  private View btnGetAuthCodeView;

  private View btnShowPwdView;

  private View btnRegistView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_selectCom, "field 'tvSelectCom' and method 'viewClick'");
    target.tvSelectCom = Utils.castView(view, R.id.tv_selectCom, "field 'tvSelectCom'", TextView.class);
    tvSelectComView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself after a click,
    // so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // Fields without a click binding are only looked up and cast, and no View reference is kept
    // for them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'etAuthCode'", EditText.class);
    target.etSettingPwd = Utils.findRequiredViewAsType(source, R.id.et_settingPwd, "field 'etSettingPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getAuthCode, "field 'btnGetAuthCode' and method 'viewClick'");
    target.btnGetAuthCode = Utils.castView(view, R.id.btn_getAuthCode, "field 'btnGetAuthCode'", Button.class);
    btnGetAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_showPwd, "field 'btnShowPwd' and method 'viewClick'");
    target.btnShowPwd = Utils.castView(view, R.id.btn_showPwd, "field 'btnShowPwd'", Button.class);
    btnShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registConfirm, "field 'btnRegist' and method 'viewClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_registConfirm, "field 'btnRegist'", Button.class);
    btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvSelectCom = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.etSettingPwd = null;
    target.btnGetAuthCode = null;
    target.btnShowPwd = null;
    target.btnRegist = null;
    target.etName = null;

    // Removing the listeners stops these views from holding the activity through the captured
    // target after unbinding.
    tvSelectComView.setOnClickListener(null);
    tvSelectComView = null;
    btnGetAuthCodeView.setOnClickListener(null);
    btnGetAuthCodeView = null;
    btnShowPwdView.setOnClickListener(null);
    btnShowPwdView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
  }
}
