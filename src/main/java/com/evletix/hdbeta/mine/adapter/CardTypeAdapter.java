/*
 * Feeds a list of card types to a list-style view, one text row per type, reusing rows handed back
 * by the view. The list is stored by reference and not copied. Changes to it appear only after the
 * owner asks the view to refresh.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.CardTypeBackBean;

import java.util.List;

/**
 * Card types in the filter popup of the card list, one name per row.
 */
public class CardTypeAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<CardTypeBackBean.CardTypeBean> cardTypes;

    public CardTypeAdapter(Activity activity, List<CardTypeBackBean.CardTypeBean> cardTypes) {
        this.mActivity = activity;
        this.cardTypes = cardTypes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return cardTypes == null ? 0 : cardTypes.size();
    }

    @Override
    public CardTypeBackBean.CardTypeBean getItem(int position) {
        // There is no null check here. When the list is null, getCount reports 0 and the view asks
        // for no positions.
        return cardTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. Passing parent with false
            // gives the row layout params without attaching it; the list attaches it itself.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_coursetype, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_courseTypeName);
        tvName.setText(getItem(position).getType_name());
        return convertView;
    }
}
