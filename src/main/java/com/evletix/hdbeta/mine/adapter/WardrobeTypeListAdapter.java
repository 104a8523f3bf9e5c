/*
 * Shows each cabinet type of a venue with how many cabinets are still free, and passes taps on as
 * positions. Each created cell uses the adapter as its click listener. Each bind stores the
 * position in the cell's tag. onClick hands that tag to the listener set through
 * setOnItemClickListener.
 */
package com.evletix.hdbeta.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.WardrobeTypeListBean;

import java.util.List;

/**
 * Cabinet types of the venue with the number still free. A tap on a cell reports its position.
 */
public class WardrobeTypeListAdapter extends RecyclerView.Adapter<WardrobeTypeListAdapter.ViewHolder> implements View.OnClickListener {
    private Activity mActivity;
    private List<WardrobeTypeListBean.TypeBean> typeList;
    private OnItemClickListener mOnItemClickListener;

    public WardrobeTypeListAdapter(Activity activity, List<WardrobeTypeListBean.TypeBean> typeList) {
        this.mActivity = activity;
        this.typeList = typeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_wardrobe_type, parent, false);
        // The listener is set once when a cell is created. Recycled cells keep it.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The free count below is computed from the two ints as given. For example, 10 cabinets
        // with 3 rented shows "剩余7个". A rented count above the total would show a negative number.
        WardrobeTypeListBean.TypeBean bean = typeList.get(position);
        holder.tvTypeName.setText(bean.getType_name());
        // Free cabinets are the total minus those rented.
        holder.tvSurplus.setText("剩余" + (bean.getCabinetNum() - bean.getIs_rent()) + "个");
        // The tag is refreshed on each bind so a recycled cell reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero cells.
        return typeList == null ? 0 : typeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set. Otherwise the tag is unboxed back to the
        // position.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        TextView tvSurplus;

        public ViewHolder(View view) {
            super(view);
            tvTypeName = view.findViewById(R.id.tv_typeName);
            tvSurplus = view.findViewById(R.id.tv_surplus);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
