/*
 * Lists a cabinet's rental offers, one text line each. Before building the label, it turns the
 * unit letter at the end of the give code into a Chinese unit.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.WardrobeListBean;

import java.util.List;

/**
 * Rental offers of a cabinet, e.g. month "6", money "300", give "15d" shows "租6个月 ￥300 送15天".
 * A give ending in "m" counts months.
 */
public class GiveMonthAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<WardrobeListBean.Bean.GiveMonth> giveMonthList;

    public GiveMonthAdapter(Activity activity, List<WardrobeListBean.Bean.GiveMonth> giveMonthList) {
        this.mActivity = activity;
        this.giveMonthList = giveMonthList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return giveMonthList == null ? 0 : giveMonthList.size();
    }

    @Override
    public WardrobeListBean.Bean.GiveMonth getItem(int position) {
        return giveMonthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_give_month, parent, false);
        }
        WardrobeListBean.Bean.GiveMonth item = getItem(position);
        // A null give becomes an empty string. endsWith is then never called on null, and the
        // label simply ends in "送".
        String give = item.getGive() == null ? "" : item.getGive();
        // Only a final "d" or "m" is replaced. For example, "2m" gives "2个月". A code with no such
        // letter, such as "7", is shown unchanged.
        if (give.endsWith("d")) {
            give = give.substring(0, give.length() - 1) + "天";
        } else if (give.endsWith("m")) {
            give = give.substring(0, give.length() - 1) + "个月";
        }
        ((TextView) convertView.findViewById(R.id.tv_giveMonth))
                .setText("租" + item.getMonth() + "个月 ￥" + item.getMoney() + " 送" + give);
        return convertView;
    }
}
