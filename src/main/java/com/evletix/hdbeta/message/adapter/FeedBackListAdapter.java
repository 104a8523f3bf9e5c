/*
 * Binds FeedBackListBean replies into item_feedback_list rows with reply time and content. A dot
 * is shown only while is_read is 0.
 */
package com.evletix.hdbeta.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.message.bean.FeedBackListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackListAdapter extends BaseQuickAdapter<FeedBackListBean, BaseViewHolder> {

    public FeedBackListAdapter(List<FeedBackListBean> mData) {
        super(R.layout.item_feedback_list, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackListBean item) {
        helper.setText(R.id.tv_time, item.getReply_time());
        helper.setText(R.id.tv_content_feedback, item.getReply_content());

        TextView tvPoint = helper.getView(R.id.tv_point);

        // Both branches set visibility, so a recycled row does not keep the previous reply's dot.
        if (item.getIs_read() == 0){
            tvPoint.setVisibility(View.VISIBLE);
        }else{
            tvPoint.setVisibility(View.GONE);
        }
    }
}
