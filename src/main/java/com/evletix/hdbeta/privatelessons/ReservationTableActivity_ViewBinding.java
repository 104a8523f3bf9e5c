/*
 * Binds the calendar header and web view of ReservationTableActivity by id from a root view, and
 * clears both fields when unbind is called so the activity no longer refers to them.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.calendar.view.DataView;
import com.evletix.hdbeta.view.MyWebView;

public class ReservationTableActivity_ViewBinding implements Unbinder {
  private ReservationTableActivity target;

  @UiThread
  public ReservationTableActivity_ViewBinding(ReservationTableActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationTableActivity_ViewBinding(ReservationTableActivity target, View source) {
    this.target = target;

    // Fails if either id is missing or of another type, naming the field in the error.
    target.mDataView = Utils.findRequiredViewAsType(source, R.id.week, "field 'mDataView'", DataView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationTableActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataView = null;
    target.mWebView = null;
  }
}
