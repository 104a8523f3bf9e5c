/*
 * Shows purchasable cards in a RecyclerView and reports row taps through an optional listener.
 * Each row shows the card name, a line with the type and validity in days, the price after a yuan
 * sign, and a picture with loading and error placeholders. The position is stored on the row view
 * at bind time and read back in onClick, so a tap reports the position from that row's latest
 * bind.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.leagueclass.adaper.LeagueClassAdapter;
import com.evletix.hdbeta.mine.bean.BuyCardListBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

public class BuyCardListAdapter extends RecyclerView.Adapter<BuyCardListAdapter.ViewHolder> implements View.OnClickListener{

    List<BuyCardListBean.BuyCardBean> cardList;

    public BuyCardListAdapter(List<BuyCardListBean.BuyCardBean> cardList) {
        this.cardList = cardList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buycardlist, parent, false);
        ViewHolder vh = new ViewHolder(inflate);
        // The adapter itself handles clicks for every row and finds the position from the row's
        // tag.
        inflate.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BuyCardListBean.BuyCardBean buyCardBean = cardList.get(position);
        holder.tvCardName.setText(buyCardBean.getCard_name());
        // For example, type_name "Gold" with validPeriod 30 gives "类型:Gold  有效期:30天".
        holder.tvCardDesc.setText("类型:"+buyCardBean.getType_name()+"  有效期:"+buyCardBean.getValidPeriod()+"天");
        // A null or empty price clears the text, so a reused row doesn't keep the previous card's
        // price.
        if (!StringUtil.isNullOrEmpty(buyCardBean.getPrice())){
            holder.tvCardMoney.setText("￥"+buyCardBean.getPrice());
        }else {
            holder.tvCardMoney.setText("");
        }
        GlideUtils.loadImageViewLoding(buyCardBean.getPic(), holder.ivCardPic, R.mipmap.iv_card,R.mipmap.iv_error_normal);
        // Set again on every bind, so a reused view reports its current position rather than the
        // old one.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cardPic)
        ImageView ivCardPic;
        @BindView(R.id.tv_cardName)
        TextView tvCardName;
        @BindView(R.id.tv_cardDesc)
        TextView tvCardDesc;
        @BindView(R.id.tv_cardMoney)
        TextView tvCardMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Uses LeagueClassAdapter's listener type; while it is null, row taps are ignored.
     */
    private LeagueClassAdapter.OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(LeagueClassAdapter.OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
}
