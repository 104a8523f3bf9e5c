/*
 * Shows leave records in a RecyclerView, one item_leave_record row per entry, and reports row
 * taps. onCreateViewHolder inflates a row and makes the adapter itself that row's click listener.
 * onBindViewHolder fills the six text views and stores the row's position as the view tag. onClick
 * reads the tag back and passes it to the listener registered through setOnItemClickListener. The
 * list given to the constructor is held by reference, so later changes to it appear after a
 * data-set notification.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.LeaveRecordBean;

import java.util.List;

public class LeaveRecordAdapter extends RecyclerView.Adapter<LeaveRecordAdapter.ViewHolder>
        implements View.OnClickListener {

    private Activity mActivity;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<LeaveRecordBean.LeaveBean> leaveBeanList;

    public LeaveRecordAdapter(Activity mActivity, List<LeaveRecordBean.LeaveBean> leaveBeanList) {
        this.mActivity = mActivity;
        this.leaveBeanList = leaveBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_leave_record, parent, false);
        // One adapter instance handles clicks for every row, so the position has to come from the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaveRecordBean.LeaveBean leaveBean = leaveBeanList.get(position);
        // leaveProperty "2" is ordinary leave, whose status comes only from leaveStatus. "1" is
        // special leave, where type is checked before leaveStatus. Any other property value leaves
        // both the type and the status text unchanged.
        if (leaveBean.getLeaveProperty().equals("2")) {//普通请假
            holder.tvLeaveType.setText("普通请假");
            if (leaveBean.getLeaveStatus().equals("1"))
                holder.tvLeaveStatus.setText("请假中");
            else if (leaveBean.getLeaveStatus().equals("2"))
                holder.tvLeaveStatus.setText("已销假");
            else if (leaveBean.getLeaveStatus().equals("4"))
                holder.tvLeaveStatus.setText("已登记");
        } else if (leaveBean.getLeaveProperty().equals("1")) {//特殊请假
            holder.tvLeaveType.setText("特殊请假");
            // For special leave, type "1" or "3" takes precedence over leaveStatus. For example, a
            // record with type "3" and leaveStatus "1" shows 已拒绝, not 请假中.
            if (leaveBean.getType().equals("1"))
                holder.tvLeaveStatus.setText("审核中");
            else if (leaveBean.getType().equals("3"))
                holder.tvLeaveStatus.setText("已拒绝");
            else if (leaveBean.getLeaveStatus().equals("1"))
                holder.tvLeaveStatus.setText("请假中");
            else if (leaveBean.getLeaveStatus().equals("2"))
                holder.tvLeaveStatus.setText("已销假");
            else if (leaveBean.getLeaveStatus().equals("4"))
                holder.tvLeaveStatus.setText("已登记");
        }
        holder.tvCardName.setText("会员卡名称：" + leaveBean.getCard_name());
        holder.tvSubmitTime1.setText(leaveBean.getHour());
        holder.tvSubmitTime2.setText(leaveBean.getDate());
        holder.tvVenueNameLeave.setText(leaveBean.getVenue_name());
        // The tag is rewritten on every bind, so a recycled row reports its current position when
        // tapped, not the position it was created for.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return leaveBeanList == null ? 0 : leaveBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_leaveType)
        TextView tvLeaveType;
        @BindView(R.id.tv_leaveStatus)
        TextView tvLeaveStatus;
        @BindView(R.id.tv_submitTime1)
        TextView tvSubmitTime1;
        @BindView(R.id.tv_submitTime2)
        TextView tvSubmitTime2;
        @BindView(R.id.tv_cardName)
        TextView tvCardName;
        @BindView(R.id.tv_venue_name_leave)
        TextView tvVenueNameLeave;


        public ViewHolder(View view) {
            super(view);
            // Fills the six annotated fields from the row view through this holder's binding
            // class.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private WardrobeTypeListAdapter.OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(WardrobeTypeListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer stored as the tag in onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
