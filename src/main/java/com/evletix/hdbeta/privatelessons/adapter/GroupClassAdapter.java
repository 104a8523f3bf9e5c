/*
 * Turns each group class into an item_groupclass row showing the name, the range of group sizes,
 * the number of buyers, the venue and a cover image with rounded corners loaded by Glide.
 * BaseQuickAdapter keeps the data list and calls convert for each row it binds.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.widget.ImageView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.GroupClassBean;
import com.evletix.hdbeta.utils.GlideRoundTransform;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 私教课团课适配器
 */

public class GroupClassAdapter extends BaseQuickAdapter<GroupClassBean.DataBean.ItemsBean, BaseViewHolder> {


    public GroupClassAdapter(List<GroupClassBean.DataBean.ItemsBean> data) {
        super(R.layout.item_groupclass, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupClassBean.DataBean.ItemsBean item) {
        // e.g. people_least 2 and people_most 4 give "2-4人套餐" on the next line.
        helper.setText(R.id.tv_className, item.getCharge_class_name()+"   ");
        helper.setText(R.id.tv_meal, item.getPeople_least() + "-" + item.getPeople_most() + "人套餐");
        String sell_number = item.getSell_number();
        String surplus = item.getSurplus();
        // Buyers are sell_number minus surplus, e.g. 20 and 5 give "已购买15人"; the text is set only
        // when both are non-empty, and a non-numeric value makes parseInt throw.
        if (!StringUtil.isNullOrEmpty(sell_number) && !StringUtil.isNullOrEmpty(surplus)) {
            helper.setText(R.id.tv_buyNum, "已购买" + (Integer.parseInt(sell_number) - Integer.parseInt(surplus)) + "人");
        }
        helper.setText(R.id.tv_venue_name, "场馆: " + item.getVenue_name());

        // GlideRoundTransform rounds the corners by the value UIUtils.px2dip returns for 10, and
        // iv_error_normal shows both while the image loads and when loading fails.
        Glide.with(mContext).load(item.getCharge_class_pic())
                .bitmapTransform(new GlideRoundTransform(mContext, UIUtils.px2dip(mContext, 10)))
                .placeholder(R.mipmap.iv_error_normal).error(R.mipmap.iv_error_normal)
                .into((ImageView) helper.getView(R.id.iv_groupClassPic));
    }
}
