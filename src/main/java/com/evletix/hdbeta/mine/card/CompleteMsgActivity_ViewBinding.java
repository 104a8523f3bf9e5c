/*
 * Wires CompleteMsgActivity's annotated fields and its click handler to their views through
 * ButterKnife's helpers, and clears them again in unbind. The one-argument constructor searches
 * the window's decor view, so the content view must already be set.
 */
package com.evletix.hdbeta.mine.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CompleteMsgActivity_ViewBinding implements Unbinder {
  private CompleteMsgActivity target;

  private View viewBtnCommit;

  @UiThread
  public CompleteMsgActivity_ViewBinding(CompleteMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteMsgActivity_ViewBinding(final CompleteMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.llVenueName = Utils.findRequiredViewAsType(source, R.id.ll_venueName, "field 'llVenueName'", LinearLayout.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.tvVenue = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenue'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spiner_gender, "field 'spinnerGender'", Spinner.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'viewClick'");
    // Kept so that unbind can remove the listener.
    viewBtnCommit = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap on commit
    // does not run viewClick twice.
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
    CompleteMsgActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVenueName = null;
    target.llMobile = null;
    target.tvVenue = null;
    target.tvMobile = null;
    target.etName = null;
    target.spinnerGender = null;
    target.etCard = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
