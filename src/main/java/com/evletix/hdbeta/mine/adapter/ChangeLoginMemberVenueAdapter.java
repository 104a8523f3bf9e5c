/*
 * Shows the member's venues as list rows with a name, a card badge, a checkmark and a background
 * shade. getView inflates a row once and keeps its views in a ViewHolder stored as the view's tag.
 * When a row is reused, getView reads that holder back and rewrites the shown fields from the item
 * at that position.
 */
package com.evletix.hdbeta.mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.ChangeLoginVenueBackBean;

import java.util.List;

public class ChangeLoginMemberVenueAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean> mData;

    public ChangeLoginMemberVenueAdapter(Context mContext, List<ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids carry no meaning here.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with no parent means the root layout params from item_newvenue are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newvenue, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvVenueName.setGravity(Gravity.LEFT);
        ChangeLoginVenueBackBean.DataBean.MemberVenueArrBean item = getItem(position);
        viewHolder.tvVenueName.setText(item.getVenueName());
        // Card code "1" shows icon_card2 and "2" shows icon_card1, while "3" hides the badge. Any
        // other code leaves the badge as the reused row last had it.
        if (item.getCard().equals("1")) {
            viewHolder.ivCardStatus.setVisibility(View.VISIBLE);
            viewHolder.ivCardStatus.setImageResource(R.mipmap.icon_card2);
        } else if (item.getCard().equals("2")) {
            viewHolder.ivCardStatus.setVisibility(View.VISIBLE);
            viewHolder.ivCardStatus.setImageResource(R.mipmap.icon_card1);
        } else if (item.getCard().equals("3")) {
            viewHolder.ivCardStatus.setVisibility(View.GONE);
        }
        // Items with hasMsg get color_white and the rest get color_eeeeee. Both branches set a
        // colour, so a reused row never keeps the old shade.
        if (item.isHasMsg()) {
            convertView.setBackgroundColor(App.get().getResources().getColor(R.color.color_white));
        } else {
            convertView.setBackgroundColor(App.get().getResources().getColor(R.color.color_eeeeee));
        }
        if (item.isCheck()) {
            viewHolder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivChecked.setVisibility(View.GONE);
        }
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.tv_venueName)
        TextView tvVenueName;
        @BindView(R.id.iv_cardStatus)
        ImageView ivCardStatus;
        @BindView(R.id.checked)
        ImageView ivChecked;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
