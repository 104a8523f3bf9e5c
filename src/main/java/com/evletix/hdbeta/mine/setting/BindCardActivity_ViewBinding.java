/*
 * Connects BindCardActivity's card number, ID number and type fields to its layout, and routes
 * clicks on the type field and the bind button to viewClick. Both listeners are
 * DebouncingOnClickListener, which drops a click that arrives before the previous one has been
 * handled. unbind nulls the activity's fields and removes both listeners. The target is cleared
 * first, so calling unbind twice throws IllegalStateException.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  /**
   * Kept only so unbind can detach the listener from the type field.
   */
  private View cardTypeView;

  private View bindButtonView;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_cardNumber, "field 'etCardNumber'", EditText.class);
    // tv_cardType is looked up once and serves both as a field and as a click source, so its
    // failure message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_cardType, "field 'tvCardType' and method 'viewClick'");
    target.tvCardType = Utils.castView(view, R.id.tv_cardType, "field 'tvCardType'", TextView.class);
    cardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_idNumber, "field 'etIdNumber'", EditText.class);
    // The bind button is not stored on the activity; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'viewClick'");
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNumber = null;
    target.tvCardType = null;
    target.etIdNumber = null;

    // Removing the listeners stops later clicks from reaching an activity whose bound fields are
    // now null.
    cardTypeView.setOnClickListener(null);
    cardTypeView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
