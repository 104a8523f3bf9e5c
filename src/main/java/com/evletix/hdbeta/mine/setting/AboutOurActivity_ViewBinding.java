/*
 * Assigns the version TextView of AboutOurActivity from the source view, which defaults to the
 * window's decor view. unbind nulls the field and throws if it is called again.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class AboutOurActivity_ViewBinding implements Unbinder {
  private AboutOurActivity target;

  @UiThread
  public AboutOurActivity_ViewBinding(AboutOurActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutOurActivity_ViewBinding(AboutOurActivity target, View source) {
    this.target = target;

    // Fails when the id is missing from the layout or the view found is not a TextView.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutOurActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
  }
}
