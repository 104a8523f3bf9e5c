/*
 * Lists the lessons of a course package. Each row shows the lesson number, name, length and sale
 * price, in black when the status is "1" and in grey otherwise. setListViewHeightBasedOnChildren
 * measures every row produced by the ListView's adapter and sets the list's height to their total
 * plus the dividers, so all rows show at once.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.CourseDetailBean;

import java.util.List;

/**
 * 课程详情课程套餐详情适配器
 */

public class CourseDetailTaoAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Held by reference; a null list reports zero rows.
     */
    private List<CourseDetailBean> data;

    public CourseDetailTaoAdapter(Activity mActivity, List<CourseDetailBean> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CourseDetailBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row brings its holder in the tag; a new row is inflated with no parent and
        // bound once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_coursedetail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseDetailBean bean = getItem(position);
        // e.g. times 3, class_length 45 and sale_price 199 show "第3节", "时长45分钟" and "￥199".
        holder.tvDesc.setText("第" + bean.getTimes() + "节");
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText("时长" + bean.getClass_length() + "分钟");
        holder.tvMoney.setText("￥" + bean.getSale_price());

        // Only status "1" gets the active colors, and any other value greys the text and the state
        // bar; getStatus must not return null, since equals is called on it. Both branches set
        // every color, so a recycled row does not keep old colors.
        if (bean.getStatus().equals("1")) {
            holder.tvDesc.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            holder.tvName.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            holder.tvTime.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            holder.tvMoney.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            holder.viewState.setBackgroundColor(mActivity.getResources().getColor(R.color.pop_colornormal));
        } else {
            holder.tvDesc.setTextColor(mActivity.getResources().getColor(R.color.color_wordgrey));
            holder.tvName.setTextColor(mActivity.getResources().getColor(R.color.color_wordgrey));
            holder.tvTime.setTextColor(mActivity.getResources().getColor(R.color.color_wordgrey));
            holder.tvMoney.setTextColor(mActivity.getResources().getColor(R.color.color_wordgrey));
            holder.viewState.setBackgroundColor(mActivity.getResources().getColor(R.color.color_wordgrey));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.view_state)
        View viewState;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 根据所有子项的高度设置ListView的高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A ListView with no adapter is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built new rather than recycled, and measuring with spec 0 (unspecified)
            // gives its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one, e.g. three rows of 100px with
        // 2px dividers give 304px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);
    }

}
