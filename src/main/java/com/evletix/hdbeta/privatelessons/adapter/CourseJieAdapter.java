/*
 * Lists the discount tiers of a private class, with one item_course_jie row per tier showing the
 * lesson count where the tier starts and its discount. Rows are recycled through a ViewHolder kept
 * in each view's tag.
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

import java.util.List;

/**
 * 课程详情适配器
 */

public class CourseJieAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Held by reference; a null list reports zero rows.
     */
    private List<PrivateClassDetailBackBean.DataBean.IntervalArrBean> intervalArrBeans;

    public CourseJieAdapter(Activity mActivity, List<PrivateClassDetailBackBean.DataBean.IntervalArrBean> beanList) {
        this.mActivity = mActivity;
        this.intervalArrBeans = beanList;
    }

    @Override
    public int getCount() {
        return intervalArrBeans == null ? 0 : intervalArrBeans.size();
    }

    @Override
    public PrivateClassDetailBackBean.DataBean.IntervalArrBean getItem(int i) {
        return intervalArrBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and bound; a recycled row reuses the holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_course_jie, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PrivateClassDetailBackBean.DataBean.IntervalArrBean intervalArrBean = getItem(i);
        // The discount is app_discount divided by ten, e.g. "75" shows "7.5折" and "80" shows
        // "8.0折"; a non-numeric value makes parseDouble throw.
        holder.tvCourseDiscount.setText(Double.parseDouble(intervalArrBean.getApp_discount()) / 10 + "折");
        // e.g. intervalStart 10 shows "10节".
        holder.tvCourseNum.setText(intervalArrBean.getIntervalStart() + "节");
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_courseNum)
        TextView tvCourseNum;
        @BindView(R.id.tv_courseDiscount)
        TextView tvCourseDiscount;
        @BindView(R.id.tv_courseGift)
        TextView tvCourseGift;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
