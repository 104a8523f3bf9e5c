/*
 * Binds SignatureActivity's clear button and signature pad fields by id, and forwards clicks on
 * the clear button to the activity's viewClick through a debouncing listener. A missing id or a
 * view of the wrong type fails during construction. unbind nulls both fields, removes the listener
 * and throws if it is called a second time.
 */
package com.evletix.hdbeta.mine.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Kept only so that unbind can detach the clear button's listener.
   */
  private View viewClear;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click binding, and the description names both
    // for the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'viewClick'");
    // castView checks that the view found really is an ImageView before assigning it.
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The pad is bound as a field only; it has no click binding.
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignaturePad'", SignaturePad.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.mSignaturePad = null;

    // Detaching the listener stops the button from keeping the cleared activity reachable.
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
