/*
 * Connects CoachListActivity's view fields and its click handler to the views in its layout, and
 * undoes that in unbind. The hint row and the subscribe button both send clicks to viewClick
 * through DebouncingOnClickListener, which ignores clicks that follow each other too quickly. Both
 * views are kept here so that unbind can remove their listeners.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CoachListActivity_ViewBinding implements Unbinder {
  private CoachListActivity target;

  private View llHintView;

  private View btnSubscribeView;

  @UiThread
  public CoachListActivity_ViewBinding(CoachListActivity target) {
    // The activity's decor view is used as the root, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachListActivity_ViewBinding(final CoachListActivity target, View source) {
    this.target = target;

    View view;
    target.lvCoach = Utils.findRequiredViewAsType(source, R.id.lv_coach, "field 'lvCoach'", ListView.class);
    // llHint is both a field and a click source, so it is looked up once, cast, and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.ll_hint, "field 'llHint' and method 'viewClick'");
    target.llHint = Utils.castView(view, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    llHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "method 'viewClick'");
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCoach = null;
    target.llHint = null;
    target.tvHint = null;

    llHintView.setOnClickListener(null);
    llHintView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
  }
}
