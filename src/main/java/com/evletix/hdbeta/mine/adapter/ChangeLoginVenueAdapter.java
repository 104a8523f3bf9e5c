/*
 * Lists venues for choosing a login venue, showing each one by a display name picked from its id.
 * getView reuses row views through the holder kept in the view's tag and binds the shared
 * item_newvenue layout with the member-venue adapter's holder. It sets the name from a fixed id
 * table, then enlarges the first 13 characters of any non-empty name.
 */
package com.evletix.hdbeta.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.ChangeLoginVenueBackBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

public class ChangeLoginVenueAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChangeLoginVenueBackBean.DataBean.VenueBean> mData;

    public ChangeLoginVenueAdapter(Context mContext, List<ChangeLoginVenueBackBean.DataBean.VenueBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ChangeLoginVenueBackBean.DataBean.VenueBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The member-venue holder binds the name plus the two image views of this layout. Only the
        // name is set here, so the images stay as the layout or a reused row had them.
        ChangeLoginMemberVenueAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newvenue, null);
            viewHolder = new ChangeLoginMemberVenueAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChangeLoginMemberVenueAdapter.ViewHolder) convertView.getTag();
        }
        // Gravity is set on every bind, since the holder may come from a reused view.
        viewHolder.tvVenueName.setGravity(Gravity.LEFT);
        ChangeLoginVenueBackBean.DataBean.VenueBean item = getItem(position);
        // Names come from a fixed id-to-name table. An id not listed clears the text, which a
        // recycled row may still hold.
        if (item.getId().equals("2")) {
            viewHolder.tvVenueName.setText("I love sports 大上海城瑜伽健身馆");
        } else if (item.getId().equals("10")) {
            viewHolder.tvVenueName.setText("I love sports 大学路舞蹈健身馆");
        } else if (item.getId().equals("11")) {
            viewHolder.tvVenueName.setText("I love sports 帝湖瑜伽馆");
        } else if (item.getId().equals("12")) {
            viewHolder.tvVenueName.setText("I love sports 丰庆路游泳健身馆");
        } else if (item.getId().equals("13")) {
            viewHolder.tvVenueName.setText("I love sports 大学路瑜伽馆");
        } else if (item.getId().equals("14")) {
            viewHolder.tvVenueName.setText("I love sports 大卫城尊爵汇");
        } else if (item.getId().equals("76")) {
            viewHolder.tvVenueName.setText("I love sports 艾博·瑜伽尊爵汇");
        } else if (item.getId().equals("59")) {
            viewHolder.tvVenueName.setText("I love sports 花丹·尊爵汇");
        } else if (item.getId().equals("15")) {
            viewHolder.tvVenueName.setText("I love sports 亚星游泳健身馆");
        } else if (item.getId().equals("125")) {
            viewHolder.tvVenueName.setText("I love sports 海马公园店");
        }else if (item.getId().equals("127")) {
            viewHolder.tvVenueName.setText("I love sports 商丘万达店");
        }else if (item.getId().equals("129")) {
            viewHolder.tvVenueName.setText("I love sports 鹤壁万达店");
        } else {
            viewHolder.tvVenueName.setText("");
        }
        // An unlisted id leaves the text empty, and a span ending at 13 would be out of range
        // there, so styling runs only on a non-empty name.
        if (!StringUtil.isNullOrEmpty(viewHolder.tvVenueName.getText().toString())) {
            Spannable span = new SpannableString(viewHolder.tvVenueName.getText());
            // Indices 0 to 13 cover the 13-character English prefix that every listed name starts
            // with. That prefix is drawn at 16 dp (the true flag selects dip units), and the rest
            // keeps the view's own size.
            span.setSpan(new AbsoluteSizeSpan(16, true), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvVenueName.setText(span);
        }
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.tv_venueName)
        TextView tvVenueName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
