/*
 * Connects ForgetPwdActivity's annotated fields and its viewClick method to the views of a layout.
 * The constructor looks up three text fields and two buttons by id, and Utils throws if one is
 * missing or of the wrong type. It gives each of the three clickable views a listener that
 * forwards to viewClick, and keeps those views so unbind can detach the listeners and clear the
 * activity's fields. unbind works once and throws on a second call.
 */
package com.evletix.hdbeta.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View view2131296315;

  private View view2131296324;

  private View view2131296313;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // This form searches the whole window's decor view, so it must be called after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'etAuthCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getAuthCode, "field 'btnGetAuthCode' and method 'viewClick'");
    target.btnGetAuthCode = Utils.castView(view, R.id.btn_getAuthCode, "field 'btnGetAuthCode'", Button.class);
    view2131296315 = view;
    // The listener hands the click to doClick, and viewClick then dispatches on the view's id, so
    // all three listeners can share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_showPwd, "field 'btnShowPwd' and method 'viewClick'");
    target.btnShowPwd = Utils.castView(view, R.id.btn_showPwd, "field 'btnShowPwd'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // btn_confirmFind has no field in the activity, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirmFind, "method 'viewClick'");
    view2131296313 = view;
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
    ForgetPwdActivity target = this.target;
    // target is cleared first, so a repeated unbind fails with this exception instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etAuthCode = null;
    target.etPwd = null;
    target.btnGetAuthCode = null;
    target.btnShowPwd = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
