/*
 * Looks up five required views (the code layout, head portrait, name, number and code image) under
 * a root view and stores them in the matching fields of an ErWeiCodeActivity, then clears those
 * fields again in unbind.
 */
package com.evletix.hdbeta.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ErWeiCodeActivity_ViewBinding implements Unbinder {
  private ErWeiCodeActivity target;

  @UiThread
  public ErWeiCodeActivity_ViewBinding(ErWeiCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public ErWeiCodeActivity_ViewBinding(ErWeiCodeActivity target, View source) {
    this.target=target;
    target.llCode=Utils.findRequiredViewAsType(source,R.id.ll_code,"field 'llCode'",LinearLayout.class);
    target.ivHeadPortrait=Utils.findRequiredViewAsType(source,R.id.iv_headPortrait,"field 'ivHeadPortrait'",ImageView.class);
    target.tvName=Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'tvName'",TextView.class);
    target.tvNumber=Utils.findRequiredViewAsType(source,R.id.tv_number,"field 'tvNumber'",TextView.class);
    target.ivErWeiCode=Utils.findRequiredViewAsType(source,R.id.iv_erWeiCode,"field 'ivErWeiCode'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErWeiCodeActivity target=this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;

    target.llCode=null;
    target.ivHeadPortrait=null;
    target.tvName=null;
    target.tvNumber=null;
    target.ivErWeiCode=null;
  }
}
