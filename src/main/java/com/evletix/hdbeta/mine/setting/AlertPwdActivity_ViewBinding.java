/*
 * Connects AlertPwdActivity to its layout by finding the phone label, the three inputs and the
 * code button by id and storing them in the activity's fields. It routes clicks on the code and
 * complete buttons to viewClick. Views are looked up in the given source view, or in the window's
 * decor view when the one-argument constructor is used. unbind clears every field and listener,
 * and it throws if called twice.
 */
package com.evletix.hdbeta.mine.setting;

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

public class AlertPwdActivity_ViewBinding implements Unbinder {
  private AlertPwdActivity target;

  /**
   * Held only so that unbind can remove the listener on the complete button.
   */
  private View view2131296311;

  /**
   * Held only so that unbind can remove the listener on the code button.
   */
  private View view2131296315;

  @UiThread
  public AlertPwdActivity_ViewBinding(AlertPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertPwdActivity_ViewBinding(final AlertPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'etAuthCode'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_oldPwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'etNewPwd'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast to Button
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_getAuthCode, "field 'btnGetAuthCode' and method 'viewClick'");
    target.btnGetAuthCode = Utils.castView(view, R.id.btn_getAuthCode, "field 'btnGetAuthCode'", Button.class);
    view2131296315 = view;
    // A debounced listener, so repeated quick taps are filtered before they reach viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'viewClick'");
    view2131296311 = view;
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
    AlertPwdActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etAuthCode = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    // Clearing the fields drops the activity's references to its views; the listeners are detached
    // next.
    target.btnGetAuthCode = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
