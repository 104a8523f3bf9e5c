/*
 * Binds each MyPrivateClass item to one item_myprivateclass row of a BaseQuickAdapter list.
 * convert runs for every bound row. It sets the product name, the total and remaining class counts
 * and the venue label, then has GlideUtils load the item's picture into iv_coursePic. Each of
 * these views is written on every bind.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.MyPrivateClassBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyPrivateClassAdapter extends BaseQuickAdapter<MyPrivateClassBean.MyPrivateClass, BaseViewHolder> {

    public MyPrivateClassAdapter(List<MyPrivateClassBean.MyPrivateClass> data) {
        super(R.layout.item_myprivateclass, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPrivateClassBean.MyPrivateClass item) {
        helper.setText(R.id.tv_privateCourseName, item.getProduct_name());
        helper.setText(R.id.tv_totalNum, item.getClassCount());
        helper.setText(R.id.tv_surplusCount, item.getSurplusCount());
        helper.setText(R.id.tv_venue_name, "场馆: " + item.getVenue_name());
        GlideUtils.loadImageView(item.getPic(), helper.getView(R.id.iv_coursePic));

    }
}
