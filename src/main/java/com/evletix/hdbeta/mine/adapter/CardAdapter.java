/*
 * Supplies a list widget with the user's cards, one row per CardBean, and reuses rows through a
 * ViewHolder kept as the view's tag. Each row shows the name, venue and picture, plus a status
 * line and a colored dot chosen from the leave flag, the card status and the freeze reason. A null
 * list is treated as empty.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.utils.GlideUtils;

import java.util.List;

public class CardAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<CardBean> data;

    public CardAdapter(Activity activity, List<CardBean> data) {
        this.mActivity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem is never asked for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public CardBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_cardlist, null);
            holder = new ViewHolder(convertView);
            // The holder is cached on the row so a reused view skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CardBean bean = getItem(position);
        if (bean.getCardName() != null) {
            holder.tvCardName.setText(bean.getCardName());
        }
        if (bean.getVenue() != null) {
            holder.tvCardVenue.setText(bean.getVenue());
        }
        GlideUtils.loadImageView(bean.getPic(), holder.ivCardPic);
        // Checks run in order and the first match wins. A card on leave shows gray whatever its
        // status; otherwise status 1 is green, 2 red, 3 with freeze reason 1 or 2 red, and 4
        // orange. For example, status 3 with reason 0 matches none of these and falls to the last
        // branch.
        if (bean.getLeaveRecordStatus()==1)   //请假
        {
            holder.tvCardStatus.setText("状态：请假中");
            holder.ivCardStatus.setImageResource(R.drawable.shape_dot_gray);
        }else if (bean.getCardStatus() == 1)   //正常
        {
            holder.tvCardStatus.setText("状态：正常");
            holder.ivCardStatus.setImageResource(R.drawable.shape_dot_green);
        } else if (bean.getCardStatus() == 2)   //异常
        {
            holder.tvCardStatus.setText("状态：异常");
            holder.ivCardStatus.setImageResource(R.drawable.shape_dot_red);
        } else if (bean.getCardStatus() == 3 && bean.getRecent_freeze_reason()==1)  //爽约冻结  (红点)
        {
            holder.tvCardStatus.setText("状态：爽约冻结");
            holder.ivCardStatus.setImageResource(R.drawable.shape_dot_red);
        } else if (bean.getCardStatus() == 3&&bean.getRecent_freeze_reason()==2)  //冻结 (红点)
        {
            holder.tvCardStatus.setText("状态：冻结");
            holder.ivCardStatus.setImageResource(R.drawable.shape_dot_red);
        } else if (bean.getCardStatus() == 4) {
            holder.tvCardStatus.setText("状态：未激活");
            holder.ivCardStatus.setImageResource(R.drawable.shape_dot_orange);
        } else {
            holder.tvCardStatus.setText("");
            holder.ivCardStatus.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_cardPic)
        ImageView ivCardPic;
        @BindView(R.id.iv_cardStatus)
        ImageView ivCardStatus;
        @BindView(R.id.tv_cardName)
        TextView tvCardName;
        @BindView(R.id.tv_cardStatus)
        TextView tvCardStatus;
        @BindView(R.id.tv_cardVenue)
        TextView tvCardVenue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
