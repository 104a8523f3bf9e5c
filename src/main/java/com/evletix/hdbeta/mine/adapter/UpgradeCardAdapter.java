/*
 * Binds upgrade card rows in a RecyclerView and turns row taps into position callbacks. The
 * adapter itself listens to every row. onCreateViewHolder registers it on each new row, and
 * onBindViewHolder writes the bound position into the row's tag. onClick reads that tag back and
 * hands it to the listener set through setOnItemClickListener.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.UpgradeCardListBean;
import com.evletix.hdbeta.utils.GlideUtils;

import java.util.List;

/**
 * Cards a member card can be upgraded to. A tap on a row reports its position.
 */
public class UpgradeCardAdapter extends RecyclerView.Adapter<UpgradeCardAdapter.ViewHolder> implements View.OnClickListener {
    private Activity mActivity;
    private List<UpgradeCardListBean.UpgradeCardBean> upgradeCards;
    private OnItemClickListener mOnItemClickListener;

    public UpgradeCardAdapter(Activity activity, List<UpgradeCardListBean.UpgradeCardBean> upgradeCards) {
        this.mActivity = activity;
        this.upgradeCards = upgradeCards;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_upgrade_card, parent, false);
        // The listener is registered once, when the row is created. Recycled rows keep it, so each
        // bind only has to update the tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UpgradeCardListBean.UpgradeCardBean bean = upgradeCards.get(position);
        GlideUtils.loadImageView(bean.getPic(), holder.ivCardPic);
        holder.tvCardName.setText(bean.getCardName());
        holder.tvService.setText(bean.getService());
        holder.tvSetMeal.setText(bean.getSetMeal());
        // The money value is prefixed with the yuan sign, so 99 shows as "￥99".
        holder.tvMoney.setText("￥" + bean.getMoney());
        // The tag is refreshed on every bind because a recycled row may still carry the position
        // of an earlier item. onClick relies on this value.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return upgradeCards == null ? 0 : upgradeCards.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            // onBindViewHolder stores the tag as a boxed Integer, and the cast unboxes it back to
            // the bound position.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCardPic;
        TextView tvCardName;
        TextView tvService;
        TextView tvSetMeal;
        TextView tvMoney;

        public ViewHolder(View view) {
            super(view);
            ivCardPic = view.findViewById(R.id.iv_cardPic);
            tvCardName = view.findViewById(R.id.tv_cardName);
            tvService = view.findViewById(R.id.tv_service);
            tvSetMeal = view.findViewById(R.id.tv_setMeal);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
