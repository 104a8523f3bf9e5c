/*
 * Assigns the four views of a BuyCardListAdapter row (picture, name, description and price) to its
 * ViewHolder fields, failing when an id is missing or has the wrong type. unbind clears them and
 * throws if it is called a second time.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class BuyCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyCardListAdapter.ViewHolder target;

  @UiThread
  public BuyCardListAdapter$ViewHolder_ViewBinding(BuyCardListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws immediately when its view is absent, so the row layout has to contain all
    // four ids.
    target.ivCardPic = Utils.findRequiredViewAsType(source, R.id.iv_cardPic, "field 'ivCardPic'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_cardDesc, "field 'tvCardDesc'", TextView.class);
    target.tvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_cardMoney, "field 'tvCardMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.ivCardPic = null;
    target.tvCardName = null;
    target.tvCardDesc = null;
    target.tvCardMoney = null;
  }
}
