/*
 * Connects AdviceDetailActivity to its layout by finding the advice input and the photo grid by id
 * and storing them in the activity's fields. It also routes clicks on the submit button to
 * viewClick. unbind releases those references and the click listener, and it may be called only
 * once.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class AdviceDetailActivity_ViewBinding implements Unbinder {
  private AdviceDetailActivity target;

  private View view2131296326;

  @UiThread
  public AdviceDetailActivity_ViewBinding(AdviceDetailActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceDetailActivity_ViewBinding(final AdviceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mInputAdvice = Utils.findRequiredViewAsType(source, R.id.et_inputAdvice, "field 'mInputAdvice'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'viewClick'");
    view2131296326 = view;
    // A debounced listener, so rapid repeated taps on submit are filtered before they reach
    // viewClick.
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
    AdviceDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputAdvice = null;
    target.mRecyclerView = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
