/*
 * Holds the name TextView and the check-mark ImageView of one item_newvenue row for
 * ComListAdapter, filling both fields through ButterKnife when it is constructed.
 */
package com.evletix.hdbeta.regist.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;

/**
 * 数据地一个Item显示类
 */
class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_venueName)
    TextView tvVenueName;
    @BindView(R.id.checked)
    ImageView ivChecked;

    /**
     * ViewHolder
     *
     * @param itemView View
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

}
