/*
 * Butter Knife binding for BoundPhoneActivity. It fills the etPhone, etPwd and btnShowPwd fields
 * from the root view and wires the show-password and bind buttons to target.viewClick with
 * debounced listeners. These assignments must finish before the activity's initAllMembersView uses
 * the fields. unbind clears the fields and listeners and can run only once.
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
import com.evletix.hdbeta.view.ClearEditText;

public class BoundPhoneActivity_ViewBinding implements Unbinder {
  private BoundPhoneActivity target;

  /**
   * Kept so unbind can detach the listener from btn_showPwd; the next field does the same for
   * btn_bound.
   */
  private View view2131296324;

  private View view2131296304;

  @UiThread
  public BoundPhoneActivity_ViewBinding(BoundPhoneActivity target) {
    // Defaults the lookup root to the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoundPhoneActivity_ViewBinding(final BoundPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must provide a ClearEditText for et_phone.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // btn_showPwd is both a bound field and a click source, so it is found once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_showPwd, "field 'btnShowPwd' and method 'viewClick'");
    target.btnShowPwd = Utils.castView(view, R.id.btn_showPwd, "field 'btnShowPwd'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bound, "method 'viewClick'");
    view2131296304 = view;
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
    // Copies target into a local before nulling the member, so the activity's fields can still be
    // cleared below.
    BoundPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means any later use of them after unbind fails with a
    // NullPointerException.
    target.etPhone = null;
    target.etPwd = null;
    target.btnShowPwd = null;

    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
