/*
 * Lists the courses in a member's order. Each row shows the course name, length and lesson count,
 * and, when a unit price is known, the unit price and the total. Rows are recycled through a
 * ViewHolder kept in the tag.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.PrivateClassDetailBackBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 课程套餐适配器
 */

public class CourseTaoAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Held by reference; a null list reports zero rows.
     */
    private List<PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean> data;

    public CourseTaoAdapter(Activity mActivity, List<PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_course_tao, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean memberCourseOrderDetailsBean = getItem(position);
        holder.tvCourseName.setText(memberCourseOrderDetailsBean.getName());
        // e.g. course_length 60 shows "时长60分钟" and course_num 10 shows "10节".
        holder.tvCourseLength.setText("时长" + memberCourseOrderDetailsBean.getCourse_length() + "分钟");
        holder.tvCourseNum.setText(memberCourseOrderDetailsBean.getCourse_num() + "节");
        // The price views are filled only when original_price is present and not the "暂无数据" text;
        // otherwise both are left empty, also on a recycled row.
        holder.tvOriginPrice.setText("");
        holder.tvCourseTotalMoney.setText("");
        if(!StringUtil.isNullOrEmpty(memberCourseOrderDetailsBean.getOriginal_price())) {
            if(!memberCourseOrderDetailsBean.getOriginal_price().equals("暂无数据")) {
                holder.tvOriginPrice.setText("单节￥" + memberCourseOrderDetailsBean.getOriginal_price());
                // course_num must parse as an int and original_price as a double, or the parse
                // throws; the "暂无数据" text is already kept out by the check above.
                int courseNum = Integer.parseInt(memberCourseOrderDetailsBean.getCourse_num());
                double singleCoursePrice = Double.parseDouble(memberCourseOrderDetailsBean.getOriginal_price());
                // The total is lesson count times unit price, in decimal so that no binary rounding
                // shows, e.g. 10 lessons at 150 shows "共￥1500.0" and 3 at 25.1 "共￥75.3".
                holder.tvCourseTotalMoney.setText("共￥" + BigDecimal.valueOf(singleCoursePrice).multiply(BigDecimal.valueOf(courseNum)));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_courseName)
        TextView tvCourseName;
        @BindView(R.id.tv_courseLength)
        TextView tvCourseLength;
        @BindView(R.id.tv_originPrice)
        TextView tvOriginPrice;
        @BindView(R.id.tv_courseNum)
        TextView tvCourseNum;
        @BindView(R.id.tv_courseTotalMoney)
        TextView tvCourseTotalMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
