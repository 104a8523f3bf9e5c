/*
 * Binds ScanCodeActivity's two annotated view fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the other searches a given
 * root. findRequiredViewAsType fails if either id is missing or has another type.
 */
package com.evletix.hdbeta.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  private ScanCodeActivity target;

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
    this.target = target;

    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.ivErWeiCode = Utils.findRequiredViewAsType(source, R.id.iv_erWeiCode, "field 'ivErWeiCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind works once; target is nulled here, so a second call throws.
    this.target = null;

    target.llCode = null;
    target.ivErWeiCode = null;
  }
}
