/*
 * Binds the feedback item of NotificationBean into an item_notify row. The row shows an unread
 * count badge and the title and content, or a no-data image when the content is empty. A listener
 * set through setOnFeedItemClickLitener is attached to the content block on each bind.
 * TabNotifyFragment registers itself as that listener to open the feedback list.
 */
package com.evletix.hdbeta.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.message.bean.NotificationBean;
import com.evletix.hdbeta.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<NotificationBean.DataBean.FeedbackBean, BaseViewHolder> {

    /**
     * Checked on each bind, so rows bound before a listener is set get no click handler until they
     * are rebound.
     */
    private OnFeedItemClickLitener mOnItemClickLitener = null;

    public FeedBackAdapter(List<NotificationBean.DataBean.FeedbackBean> mFeedbackList) {
        super(R.layout.item_notify, mFeedbackList);
    }

    @Override
    protected void convert(final BaseViewHolder holder, NotificationBean.DataBean.FeedbackBean feedbackBean) {
        final TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvContent = holder.getView(R.id.tv_content);

        final LinearLayout llFeedBack = holder.getView(R.id.ll_feedBack);
        ImageView ivNoData = holder.getView(R.id.iv_noData);

        String title = feedbackBean.getTitle();
        String content = feedbackBean.getContent();
        int count = feedbackBean.getCount();

        // The badge hides at 0 or below, shows the number from 1 to 99 (7 shows "7"), and shows
        // "99+" from 100 up. Each range sets visibility, so a recycled row is corrected.
        if (count <= 0) {
            tvCount.setVisibility(View.GONE);
        }
        if (count > 0 && count < 100) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(count + "");
        }
        if (count >= 100) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("99+");
        }

        // With empty content the clickable block is hidden, so the row cannot fire the listener.
        if (!StringUtil.isNullOrEmpty(content)) {
            llFeedBack.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvContent.setText(content);
            ivNoData.setVisibility(View.GONE);
        } else {
            llFeedBack.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            llFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(llFeedBack, pos);
                }
            });
        }
    }

    public interface OnFeedItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnFeedItemClickLitener(OnFeedItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
