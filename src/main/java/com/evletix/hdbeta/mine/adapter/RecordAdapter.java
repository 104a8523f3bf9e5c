/*
 * Shows class attendance records in a RecyclerView, one item_record row per record.
 * onCreateViewHolder inflates the row using the parent's context. onBindViewHolder formats the
 * record: course and card names, date and time from the start timestamp, venue, course type with
 * its detail line, and a reason text chosen by the class status. The list given to the constructor
 * is held as is and read on every bind and count.
 */
package com.evletix.hdbeta.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.RecordListBean;
import com.evletix.hdbeta.utils.DateUtil;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    Context context;
    List<RecordListBean.RecordBean> records;

    public RecordAdapter(Context context, List<RecordListBean.RecordBean> record) {
        this.context = context;
        this.records = record;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecordListBean.RecordBean record = records.get(position);
        holder.tvClassName.setText(record.getCourseName());
        holder.tvCardName.setText(record.getMemberCardName());
        // The start time is a numeric string, and the same value feeds two DateUtil formatters,
        // one for the date text and one for the time text. A non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        holder.tvDate.setText(DateUtil.getVenueTime(Long.parseLong(record.getCourseStartTime())));
        holder.tvTime.setText(DateUtil.getTime(Long.parseLong(record.getCourseStartTime())));
        holder.tvVenueNameRecord.setText(record.getVenue_name());
        // TextUtils.equals accepts null, so a missing course type falls to the else branch and
        // clears both texts. For example, type "2" with coach A and classroom B shows "A教练/B",
        // while type "1" shows only "A教练".
        if (TextUtils.equals(record.getCourseType(), "2")) {
            holder.tvCourseType.setText("团课");
            holder.tvDetail.setText(record.getCoachName() + "教练/" + record.getClassroomName());
        } else if (TextUtils.equals(record.getCourseType(), "1")) {
            holder.tvCourseType.setText("私课");
            holder.tvDetail.setText(record.getCoachName() + "教练");
        } else {
            holder.tvCourseType.setText("");
            holder.tvDetail.setText("");
        }
        // Status "6" is a no-show and "7" a missed class while the card was frozen. Other statuses
        // clear the reason text, which a recycled row may still hold.
        if (TextUtils.equals(record.getClassStatus(), "6")) {
            holder.tvReason.setText("约课未到场");
        } else if (TextUtils.equals(record.getClassStatus(), "7")) {
            holder.tvReason.setText("会员卡已冻结，未到场");
        } else {
            holder.tvReason.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so records must not be null.
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_className)
        TextView tvClassName;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_courseType)
        TextView tvCourseType;
        @BindView(R.id.tv_cardName)
        TextView tvCardName;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_venue_name_record)
        TextView tvVenueNameRecord;

        public ViewHolder(View view) {
            super(view);
            // Fills the eight annotated fields through the matching binding class.
            ButterKnife.bind(this, view);
        }
    }
}
