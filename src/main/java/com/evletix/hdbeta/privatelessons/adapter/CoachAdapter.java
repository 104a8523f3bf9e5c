/*
 * Feeds a ListView of coaches, where each row shows the name, the age with optional working years,
 * a circular photo, and either a check mark or a select button chosen by the coach's isCheck flag.
 * A tap on select passes the row position to the registered SelectClickListener; the adapter never
 * changes isCheck itself. After the flag changes, updateItem redraws only that row's select and
 * check views, and only while the row is on screen, with the same visibility rule as getView.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.CoachBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

/**
 * 教练列表适配器
 */

public class CoachAdapter extends BaseAdapter {
    private Activity mActivity;

    /**
     * Kept so that updateItem can map a data position to a child view on screen.
     */
    private ListView listView;

    /**
     * Held by reference; a null list reports zero rows.
     */
    private List<CoachBean> coachBeanList;

    public CoachAdapter(Activity activity, ListView listView, List<CoachBean> beanArrayList) {
        this.mActivity = activity;
        this.listView = listView;
        this.coachBeanList = beanArrayList;
    }

    @Override
    public int getCount() {
        return coachBeanList == null ? 0 : coachBeanList.size();
    }

    @Override
    public CoachBean getItem(int i) {
        return coachBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row brings its holder in the tag, so views are only inflated and looked up
        // for new rows.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_coach, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CoachBean coachBean = getItem(position);
        holder.tvCoachName.setText(coachBean.getName());
        // Working years are added only when workTime is non-empty, e.g. age 30 with workTime 5
        // gives "年龄:30  从事时间5年", and with empty workTime gives "年龄:30".
        if(!StringUtil.isNullOrEmpty(coachBean.getWorkTime())){
            holder.tvDesc.setText("年龄:" + coachBean.getAge() + "  从事时间" + coachBean.getWorkTime() + "年");
        }else {
            holder.tvDesc.setText("年龄:" + coachBean.getAge());
        }
        GlideUtils.GuideCircleImageView(mActivity, coachBean.getPic(), holder.ivCoachPic);

        // Both branches set both views, so a recycled row never keeps the previous coach's state.
        if (coachBean.isCheck()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvSelect.setVisibility(View.GONE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSelect.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind, so a recycled row reports its current position;
        // until setSelectClickListener is called, taps do nothing.
        holder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectClickListener != null)
                    selectClickListener.selectClick(position);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_coachPic)
        ImageView ivCoachPic;
        @BindView(R.id.tv_coachName)
        TextView tvCoachName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_select)
        TextView tvSelect;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 刷新指定位置可见项的选中状态
     */
    public void updateItem(int position) {
        // 获取第一个可见项和最后一个可见项的下标
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        // Rows outside the visible range have no child view and are skipped; getView draws their
        // new state when they scroll in.
        if ((position >= firstVisibleItem) && (position <= lastVisibleItem)) {
            // 找到需要更新的View
            View view = listView.getChildAt(position - firstVisibleItem);
            TextView tvSelect = view.findViewById(R.id.tv_select);
            ImageView ivCheck = view.findViewById(R.id.iv_check);
            if (coachBeanList.get(position).isCheck()) {
                ivCheck.setVisibility(View.VISIBLE);
                tvSelect.setVisibility(View.GONE);
            } else {
                ivCheck.setVisibility(View.GONE);
                tvSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点击事件
     */
    private SelectClickListener selectClickListener;

    public void setSelectClickListener(SelectClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    /**
     * Receives the adapter position of the row whose select button was tapped.
     */
    public interface SelectClickListener {
        void selectClick(int position);
    }
}
