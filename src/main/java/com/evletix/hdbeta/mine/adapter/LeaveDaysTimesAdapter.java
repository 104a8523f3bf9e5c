/*
 * Lists leave options, one row per days/times entry, each shown as a single sentence giving the
 * days of leave and the remaining uses. getView inflates item_coursetype once per row view, caches
 * its holder in the view tag and refills the text on each bind.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.LeaveLimitBean;

import java.util.List;

public class LeaveDaysTimesAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<LeaveLimitBean.DataBean.LeaveDaysTimesBean> mDaysTimesBeanList;

    public LeaveDaysTimesAdapter(final Activity mActivity, List<LeaveLimitBean.DataBean.LeaveDaysTimesBean> mDaysTimesBeanList) {
        this.mActivity = mActivity;
        this.mDaysTimesBeanList = mDaysTimesBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return mDaysTimesBeanList == null ? 0 : mDaysTimesBeanList.size();
    }

    @Override
    public LeaveLimitBean.DataBean.LeaveDaysTimesBean getItem(int position) {
        return mDaysTimesBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_coursetype, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LeaveLimitBean.DataBean.LeaveDaysTimesBean item = getItem(position);
        // Days 3 and times 2 give "请假3天，还剩2次". The full text is replaced on every bind, so reused
        // rows show no stale value.
        viewHolder.tvCourseName.setText("请假"+item.getDays()+"天，还剩"+item.getTimes()+"次");
        return convertView;
    }

    /**
     * Holds the row's one text view so repeated binds skip the view lookup.
     */
    static class ViewHolder {
        @BindView(R.id.tv_courseTypeName)
        TextView tvCourseName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
