/*
 * Adapts a list of NewVenueBean items for an AdapterView such as a ListView, using the
 * item_newvenue layout for each row. getView reuses a row passed back as convertView and keeps its
 * ViewHolder in the row's tag, so child views are looked up once for each inflated row. Each call
 * sets the row's label, either a fixed text for certain ids or the bean's name, with its leading
 * characters enlarged. Unlike the RecyclerView adapters, it neither shows a check mark nor handles
 * clicks.
 */
package com.evletix.hdbeta.regist.Adapter;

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
import com.evletix.hdbeta.regist.bean.NewVenueBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

public class SelectVenueAdapter extends BaseAdapter{

    List<NewVenueBean> venueBeans;
    Context context;
    public SelectVenueAdapter(Context context,List<NewVenueBean> venueBeans) {
        this.context = context;
        this.venueBeans = venueBeans;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no position is ever requested from it.
        return venueBeans == null ? 0:venueBeans.size();
    }

    @Override
    public NewVenueBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, so callers must pass
        // positions below getCount.
        return venueBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored in the tag; otherwise the tag already holds the holder stored when that row was
        // inflated.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newvenue,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewVenueBean newVenueBean = getItem(position);
        // Ids outside this list show the venue's own name.
        if (newVenueBean.getId().equals("2")){
            viewHolder.tvVenueName.setText("Example Place Site A");
        }else if (newVenueBean.getId().equals("10")){
            viewHolder.tvVenueName.setText("Example Place Site B");
        }else if (newVenueBean.getId().equals("11")){
            viewHolder.tvVenueName.setText("Example Place Site C");
        }else if (newVenueBean.getId().equals("12")){
            viewHolder.tvVenueName.setText("Example Place Site D");
        }else if (newVenueBean.getId().equals("13")){
            viewHolder.tvVenueName.setText("Example Place Site E");
        }else if (newVenueBean.getId().equals("14")){
            viewHolder.tvVenueName.setText("Example Place Site F");
        }else if (newVenueBean.getId().equals("76")){
            viewHolder.tvVenueName.setText("Example Place Site G");
        }else if (newVenueBean.getId().equals("59")){
            viewHolder.tvVenueName.setText("Example Place Site H");
        }else if (newVenueBean.getId().equals("15")){
            viewHolder.tvVenueName.setText("Example Place Site I");
        }else if (newVenueBean.getId().equals("125")){
            viewHolder.tvVenueName.setText("Example Place Site J");
        }else if (newVenueBean.getId().equals("127")){
            viewHolder.tvVenueName.setText("Example Place Site K");
        }else if (newVenueBean.getId().equals("129")){
            viewHolder.tvVenueName.setText("Example Place Site L");
        }else{
            viewHolder.tvVenueName.setText(newVenueBean.getName());
        }
        // The text is read back from the view so both label sources share the span step; Math.min
        // keeps the end inside short names, for example a three-letter name gets a span from 0 to
        // 3.
        if (!StringUtil.isNullOrEmpty(viewHolder.tvVenueName.getText().toString())){
            Spannable span = new SpannableString(viewHolder.tvVenueName.getText());
            // Enlarges the first 13 characters to 16dip, e.g. "Example Place"; a shorter name is
            // enlarged whole.
            span.setSpan(new AbsoluteSizeSpan(16,true),0,Math.min(13, span.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvVenueName.setText(span);
        }

        // When a row is reused, the view passed in is returned with its new text.
        return convertView;
    }

    /**
     * Static, so it holds no adapter reference; the constructor binds both fields from the row
     * through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.tv_venueName)
        TextView tvVenueName;
        @BindView(R.id.view)
        View view;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
