/*
 * Connects MyMessageActivity's annotated fields and click handler to the views in its layout, and
 * unbind undoes this. The constructor finds the avatar, name and number views, failing if any is
 * missing or of the wrong type, and puts debouncing listeners on the head and name rows, which
 * both call viewClick. The two row views are kept so unbind can clear their listeners; unbind also
 * nulls the activity's fields and may run only once.
 */
package com.evletix.hdbeta.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  private View view2131296528;

  private View view2131296542;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_headPortrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'viewClick'");
    view2131296528 = view;
    // The debouncing listener ignores rapid repeat clicks before calling viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'viewClick'");
    view2131296542 = view;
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
    MyMessageActivity target = this.target;
    // Because target is cleared on the first call, a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadPortrait = null;
    target.tvName = null;
    target.tvNumber = null;

    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
  }
}
