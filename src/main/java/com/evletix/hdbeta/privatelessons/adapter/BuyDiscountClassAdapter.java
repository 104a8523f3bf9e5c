/*
 * Turns each discount tier of a private class into an item_pp_buy_discountclass row showing the
 * lesson count where the tier starts, the discount and the gift, and makes the row's tv_money view
 * clickable.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.PrivateClassDetailBackBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 购买折扣课程信息适配器
 */

public class BuyDiscountClassAdapter extends BaseQuickAdapter<PrivateClassDetailBackBean.DataBean.IntervalArrBean, BaseViewHolder> {

    public BuyDiscountClassAdapter(List<PrivateClassDetailBackBean.DataBean.IntervalArrBean> intervalArrBeans) {
        super(R.layout.item_pp_buy_discountclass, intervalArrBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateClassDetailBackBean.DataBean.IntervalArrBean item) {
        helper.setText(R.id.tv_classNum, item.getIntervalStart() + "节");
        // app_discount is parsed as a number and divided by ten, e.g. "85" shows "8.5折" and "90"
        // shows "9.0折"; a non-numeric value makes parseDouble throw.
        helper.setText(R.id.tv_classDiscount, Double.parseDouble(item.getApp_discount()) / 10 + "折");
        helper.setText(R.id.tv_gift, item.getGift());
        // Taps on tv_money reach the adapter's item-child click listener, not its item click
        // listener.
        helper.addOnClickListener(R.id.tv_money);
    }
}
