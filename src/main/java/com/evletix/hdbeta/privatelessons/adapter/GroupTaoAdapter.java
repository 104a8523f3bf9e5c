/*
 * Fills a list with one row per course package of a group class, showing the name, lesson length,
 * lesson count, per-lesson price and total price. getView inflates a row only when no recycled
 * view is given, binds a ViewHolder to it and keeps that holder in the view's tag, so later calls
 * reuse the looked-up text views. The list given to the constructor is kept as the same reference,
 * and getCount treats a null list as empty. A price equal to the placeholder text is treated as no
 * price, so neither the unit price nor the total is shown.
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
import com.evletix.hdbeta.privatelessons.bean.GroupClassDetailBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class GroupTaoAdapter extends BaseAdapter {
    private List<GroupClassDetailBean.DataBean.CoursePackageBean> course_package;
    private Activity mActivity;

    public GroupTaoAdapter(Activity activity, List<GroupClassDetailBean.DataBean.CoursePackageBean> course_package) {
        mActivity = activity;
        this.course_package = course_package;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows rather than failing.
        return (course_package == null ? 0 : course_package.size());
    }

    @Override
    public GroupClassDetailBean.DataBean.CoursePackageBean getItem(int position) {
        // There is no bounds check, so position must be below getCount.
        return course_package.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // row root in XML.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_course_tao, null);
            holder = new ViewHolder(convertView);
            // The else branch reads this same holder back when the view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupClassDetailBean.DataBean.CoursePackageBean item = getItem(position);
        holder.tvCourseName.setText(item.getCourse_name());
        // The length is inserted unchecked, so a null length shows as the text null inside the
        // label.
        holder.tvCourseLength.setText("课时" + item.getCourse_length() + "分钟");
        // A recycled row may still show another package's count and prices.
        holder.tvCourseNum.setText("");
        holder.tvOriginPrice.setText("");
        holder.tvCourseTotalMoney.setText("");
        // When StringUtil reports the count as null or empty, the field stays blank as cleared
        // above.
        if (!StringUtil.isNullOrEmpty(item.getCourse_num())) {
            holder.tvCourseNum.setText(item.getCourse_num() + "节");
        }
        if (!StringUtil.isNullOrEmpty(item.getOriginal_price())) {

            // Compares against placeholder text; a match leaves the unit price blank.
            if (!item.getOriginal_price().equals("暂无数据")){
                holder.tvOriginPrice.setText("单节￥" + item.getOriginal_price());
            }
        }


        // The total needs both a count and a price, so if either is missing the total stays blank.
        if (!StringUtil.isNullOrEmpty(item.getCourse_num()) && !StringUtil.isNullOrEmpty(item.getOriginal_price())) {
            if (!item.getOriginal_price().equals("暂无数据")){
                // Here course_num must parse as an int and original_price as a double, or this
                // throws NumberFormatException. The product is taken in decimal, so "10" and "25.5"
                // give "共￥255.0" and "3" and "25.1" give "共￥75.3".
                holder.tvCourseTotalMoney.setText("共￥" + BigDecimal.valueOf(Double.parseDouble(item.getOriginal_price()))
                        .multiply(BigDecimal.valueOf(Integer.parseInt(item.getCourse_num()))));
            }
        }
        return convertView;
    }

    /**
     * Holds the row's text views; ButterKnife.bind fills the annotated fields through the
     * generated binding class once per inflated row.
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
