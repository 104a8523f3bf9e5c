/*
 * A ListView adapter showing the course packages of a message detail, one item_course_tao row per
 * package. Each row shows name, length and count, plus single and total price when showPrice is
 * set through setTag. Rows are reused through convertView, with a ViewHolder kept as the view's
 * tag.
 */
package com.evletix.hdbeta.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.message.bean.MessageDetailBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class MsgGroupCourseAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List<MessageDetailBean.DataBean.ClassInfoBean.CoursePackageBean> course_package;
    private Activity mActivity;
    /**
     * False until setTag is called. It is read in getView, so rows already drawn keep the old
     * value until redrawn.
     */
    private boolean showPrice;

    public MsgGroupCourseAdapter(Activity activity, List<MessageDetailBean.DataBean.ClassInfoBean.CoursePackageBean> course_package) {

        mActivity = activity;
        this.course_package = course_package;
    }
    public void setTag(boolean showPrice){
        this.showPrice = showPrice;
    }


    @Override
    public int getCount() {
        return course_package == null ? 0 : course_package.size();
    }

    @Override
    public MessageDetailBean.DataBean.ClassInfoBean.CoursePackageBean getItem(int position) {
        // An index outside the list throws from List.get.
        return course_package.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_course_tao, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept as the tag, so a reused convertView skips the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MessageDetailBean.DataBean.ClassInfoBean.CoursePackageBean coursePackageBean = getItem(position);


        viewHolder.tvCourseName.setText(coursePackageBean.getCourse_name());
        // The length is in minutes. For example, 45 shows "课时45分钟".
        viewHolder.tvCourseLength.setText("课时"+coursePackageBean.getCourse_length()+"分钟");
        // Count, price and total are set only when course_num is present. Otherwise they are
        // cleared, so a recycled row keeps no text of the package it showed before.
        if (!StringUtil.isNullOrEmpty(coursePackageBean.getCourse_num())){
            viewHolder.tvCourseNum.setText(coursePackageBean.getCourse_num() + "节");
            // With showPrice false, the price and total views are left untouched here.
            if (showPrice == true){
                // The literal placeholder "暂无数据" is treated the same as a missing price.
                if (!StringUtil.isNullOrEmpty(coursePackageBean.getOriginal_price()) && !coursePackageBean.getOriginal_price().equals("暂无数据")){
                    viewHolder.tvOriginPrice.setText("单节￥"+coursePackageBean.getOriginal_price());
                    // Total is course_num times original_price, in decimal, e.g. "3" and "80" give
                    // "共￥240.0" and "3" and "25.1" give "共￥75.3". Both must be numeric strings or parsing throws.
                    viewHolder.tvCourseTotalMoney.setText("共￥"+ BigDecimal.valueOf(Double.parseDouble(coursePackageBean.getOriginal_price()))
                            .multiply(BigDecimal.valueOf(Integer.parseInt(coursePackageBean.getCourse_num()))));
                } else {
                    viewHolder.tvOriginPrice.setText("");
                    viewHolder.tvCourseTotalMoney.setText("");
                }
            }
        } else {
            viewHolder.tvCourseNum.setText("");
            viewHolder.tvOriginPrice.setText("");
            viewHolder.tvCourseTotalMoney.setText("");
        }

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, using the matching ids in
     * item_course_tao.
     */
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
