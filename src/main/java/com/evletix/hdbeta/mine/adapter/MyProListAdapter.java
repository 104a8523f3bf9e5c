/*
 * Binds each purchased-product item to an item_mypro_list row. convert runs once per bound row and
 * writes the product name, payment date, order number and venue name.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.MyProListBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyProListAdapter extends BaseQuickAdapter<MyProListBean.DataBean.ItemsBean, BaseViewHolder> {

    public MyProListAdapter(List<MyProListBean.DataBean.ItemsBean> data) {
        super(R.layout.item_mypro_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProListBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tv_productName, item.getProduct_name());
        // DateUtil.timeStamp2Date formats the payment time as month and day only, so the year is
        // not shown.
        helper.setText(R.id.tv_date, DateUtil.timeStamp2Date(item.getPay_money_time(), "MM/dd"));
        helper.setText(R.id.tv_agreementNumber, item.getOrder_number());
        helper.setText(R.id.tv_venueName, item.getVenue_name());

    }
}
