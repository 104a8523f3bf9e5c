/*
 * Lists the member's cabinets with venue, cabinet number and a size label, and reports row taps.
 * The adapter itself is the click listener of every row it creates. Each bind writes the row's
 * position into its tag. onClick forwards that tag to the listener given to setOnItemClickListener
 * and does nothing while none is set.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.WardrobeBean;

import java.util.List;

/**
 * The member's own cabinets. A tap on a row reports its position.
 */
public class WardrobeAdapter extends RecyclerView.Adapter<WardrobeAdapter.ViewHolder> implements View.OnClickListener {
    private Activity mActivity;
    private List<WardrobeBean> wardrobeList;
    private OnItemClickListener mOnItemClickListener;

    public WardrobeAdapter(Activity activity, List<WardrobeBean> wardrobeList) {
        this.mActivity = activity;
        this.wardrobeList = wardrobeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_wardrobe, parent, false);
        // The listener is set once per created row. Recycled rows keep it, so binding only needs
        // to update the tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WardrobeBean bean = wardrobeList.get(position);
        holder.tvVenueName.setText(bean.getVenue_name());
        // The number is prefixed with the label "柜号：", so "A12" shows as "柜号：A12".
        holder.tvCabinetNum.setText("柜号：" + bean.getCabinetNum());
        // Model "1" is large, "2" medium, "3" small; any other value is shown as given.
        if ("1".equals(bean.getCabinetModel())) {
            holder.tvCabinetModel.setText("大柜");
        } else if ("2".equals(bean.getCabinetModel())) {
            holder.tvCabinetModel.setText("中柜");
        } else if ("3".equals(bean.getCabinetModel())) {
            holder.tvCabinetModel.setText("小柜");
        } else {
            // Falling back to the raw value keeps a model outside 1 to 3 visible. A null model
            // sets null text, which a TextView shows as empty.
            holder.tvCabinetModel.setText(bean.getCabinetModel());
        }
        // The position is written on every bind because recycled rows may carry a stale one.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return wardrobeList == null ? 0 : wardrobeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer tag written during the last bind and passes it on as the row
            // position.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Caches the three text views once per holder so binding skips repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvVenueName;
        TextView tvCabinetNum;
        TextView tvCabinetModel;

        public ViewHolder(View view) {
            super(view);
            tvVenueName = view.findViewById(R.id.tv_venueName);
            tvCabinetNum = view.findViewById(R.id.tv_cabinetNum);
            tvCabinetModel = view.findViewById(R.id.tv_cabinetModel);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
