/*
 * Supplies one list row per LoginBackBean venue, each showing a venue name. getView reuses a
 * recycled row through the ViewHolder stored in its tag. It picks the label from a fixed table
 * keyed by venue id, or falls back to the bean's own name, then enlarges the start of the label.
 */
package com.evletix.hdbeta.login;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.login.bean.LoginBackBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

public class LoginSelectVenueAdapter extends BaseAdapter {
    List<LoginBackBean> venues;
    Context context;

    public LoginSelectVenueAdapter(Context context, List<LoginBackBean> venues) {
        this.context = context;
        this.venues = venues;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return venues == null ? 0 : venues.size();
    }

    @Override
    public LoginBackBean getItem(int position) {
        return venues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given. The ViewHolder is stored
            // as the row's tag so later reuse skips the view lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newvenue, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LoginBackBean loginBackBean = getItem(position);
        // Twelve venue ids map to fixed labels, and any other id shows getVenueName(). For
        // example, id "76" gets the seventh label, while id "3" uses the bean's own name.
        if (loginBackBean.getVenue_id().equals("2")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例一号馆");
        } else if (loginBackBean.getVenue_id().equals("10")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例二号馆");
        } else if (loginBackBean.getVenue_id().equals("11")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例三号馆");
        } else if (loginBackBean.getVenue_id().equals("12")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例四号馆");
        } else if (loginBackBean.getVenue_id().equals("13")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例五号馆");
        } else if (loginBackBean.getVenue_id().equals("14")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例六号馆");
        } else if (loginBackBean.getVenue_id().equals("76")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例七号馆");
        } else if (loginBackBean.getVenue_id().equals("59")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例八号馆");
        } else if (loginBackBean.getVenue_id().equals("15")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例九号馆");
        } else if (loginBackBean.getVenue_id().equals("125")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例十号店");
        } else if (loginBackBean.getVenue_id().equals("127")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例十一号店");
        } else if (loginBackBean.getVenue_id().equals("129")) {
            viewHolder.tvVenueName.setText("Sample Gym Co 示例十二号店");
        } else {
            viewHolder.tvVenueName.setText(loginBackBean.getVenueName());
        }

        // The span covers the first 13 characters, or the whole text if it is shorter. A
        // 20-character label gets 16dp for characters 0 to 12 and keeps the view's own size after
        // that, while an 8-character label is enlarged entirely. Empty text is skipped.
        if (!StringUtil.isNullOrEmpty(viewHolder.tvVenueName.getText().toString())) {
            SpannableString ss = new SpannableString(viewHolder.tvVenueName.getText());
            // 设置字体大小（true 表示单位是 dp）
            ss.setSpan(new AbsoluteSizeSpan(16, true), 0, Math.min(13, ss.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvVenueName.setText(ss);
        }

        return convertView;
    }

    /**
     * Holds the row's name view; ButterKnife.bind fills tvVenueName from the row layout, which
     * must contain tv_venueName.
     */
    static class ViewHolder {
        @BindView(R.id.tv_venueName)
        TextView tvVenueName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
