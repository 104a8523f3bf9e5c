/*
 * Assigns the five views of a CardAdapter row (status text, name, picture, status dot and venue)
 * to its ViewHolder fields, throwing when one is missing or has the wrong type. unbind nulls all
 * five fields and throws on a repeated call.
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

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if the row layout lacks that id or the view is not the
    // expected type.
    target.tvCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_cardStatus, "field 'tvCardStatus'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.ivCardPic = Utils.findRequiredViewAsType(source, R.id.iv_cardPic, "field 'ivCardPic'", ImageView.class);
    target.ivCardStatus = Utils.findRequiredViewAsType(source, R.id.iv_cardStatus, "field 'ivCardStatus'", ImageView.class);
    target.tvCardVenue = Utils.findRequiredViewAsType(source, R.id.tv_cardVenue, "field 'tvCardVenue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.tvCardStatus = null;
    target.tvCardName = null;
    target.ivCardPic = null;
    target.ivCardStatus = null;
    target.tvCardVenue = null;
  }
}
