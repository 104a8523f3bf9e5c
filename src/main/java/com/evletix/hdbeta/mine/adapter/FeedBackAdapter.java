/*
 * Shows feedback type items with a name, a check mark for checked items, and a right arrow whose
 * visibility follows a mode tag set through setTag.
 */
package com.evletix.hdbeta.mine.adapter;

import android.view.View;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.FeedBackBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackBean.DataBean.ItemsBean, BaseViewHolder> {

    /**
     * Starts at -1, which matches neither branch in convert. The arrow keeps the layout's or the
     * reused row's visibility until setTag gives 1 (hide) or 2 (show).
     */
    private int tag = -1;


    public FeedBackAdapter(List<FeedBackBean.DataBean.ItemsBean> data) {
        super(R.layout.item_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackBean.DataBean.ItemsBean item) {
        FeedBackBean.DataBean.ItemsBean feedBackBean = mData.get(helper.getAdapterPosition());
        helper.setText(R.id.tv_type, feedBackBean.getName());

        if (tag == 1) {
            helper.getView(R.id.iv_rightView).setVisibility(View.GONE);
        } else if (tag == 2) {
            helper.getView(R.id.iv_rightView).setVisibility(View.VISIBLE);
        }
        if (feedBackBean.isCheck()) {
            helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_check).setVisibility(View.GONE);
        }

    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
