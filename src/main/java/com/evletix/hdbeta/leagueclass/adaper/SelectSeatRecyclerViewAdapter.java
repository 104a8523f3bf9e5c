/*
 * A GridView adapter for a seat picker that turns each SeatBean into a cell. The cell's look
 * depends on whether the seat is taken, its seat type string and its checked flag. getView builds
 * the whole cell. updateItem redraws only the number and background of one cell that is on screen,
 * using the GridView passed to the constructor and the bean's current checked flag.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.leagueclass.bean.SeatBean;

import java.util.List;

// Description : 选座GridView适配器
public class SelectSeatRecyclerViewAdapter
        extends
        BaseAdapter {

    private List<SeatBean> seatDetail;
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept so that updateItem can map an adapter position to a child view that is currently
     * visible.
     */
    private GridView gridView;

    public SelectSeatRecyclerViewAdapter(Activity context, List<SeatBean> seatDetail, GridView gridView) {

        this.seatDetail = seatDetail;
        mLayoutInflater = LayoutInflater.from(context);
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return seatDetail == null ? 0 : seatDetail.size();
    }

    @Override
    public SeatBean getItem(int position) {
        return seatDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // always inflates a new item view, the recycled one is never reused
        if (true) {
            convertView = mLayoutInflater.inflate(R.layout.item_seat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SeatBean seatBean = getItem(position);
        // The codes are compared as strings, so getIs_anyone and getSeat_type must not return
        // null. A taken seat ("1") is greyed and disabled before its type is looked at. Type "0"
        // is made invisible and disabled but keeps its grid slot.
        if (seatBean.getIs_anyone().equals("1")) {
            viewHolder.rlSeat.setEnabled(false);
            viewHolder.ivSeat.setBackgroundResource(R.color.color_lightgrey);
        } else if (seatBean.getSeat_type().equals("0")) {
            viewHolder.rlSeat.setVisibility(View.INVISIBLE);
            viewHolder.rlSeat.setEnabled(false);
        } else {
            viewHolder.rlSeat.setVisibility(View.VISIBLE);
            viewHolder.rlSeat.setEnabled(true);
            // Type "1" is an ordinary seat and "2" is VIP. When checked, either type shows its
            // number on green. When unchecked, the number is cleared and the cell shows white or
            // the VIP icon. Any other type keeps the defaults of the newly inflated cell.
            if (seatBean.getSeat_type().equals("1")) {// 普通
                if (seatBean.isChecked()) {
                    viewHolder.tvSeatNumber.setText(seatBean.getSeat_number());
                    viewHolder.ivSeat.setBackgroundResource(R.color.color_green);
                } else {
                    viewHolder.tvSeatNumber.setText("");
                    viewHolder.ivSeat.setBackgroundResource(R.color.color_white);
                }
            } else if (seatBean.getSeat_type().equals("2")) {//VIP
                if (seatBean.isChecked()) {
                    viewHolder.tvSeatNumber.setText(seatBean.getSeat_number());
                    viewHolder.ivSeat.setBackgroundResource(R.color.color_green);
                } else {
                    viewHolder.tvSeatNumber.setText("");
                    viewHolder.ivSeat.setBackgroundResource(R.mipmap.icon_vip);
                }
            }
        }
        return convertView;
    }

    public void updateItem(int position) {
        // Only on-screen cells exist as children, and the child index is the position minus the
        // first visible position. For example, if the first visible position is 8, position 10 is
        // child 2. Positions off screen are skipped and get their state the next time getView
        // draws them.
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = gridView.getChildAt(position - firstVisiblePosition);
            TextView tvSeatNumber = view.findViewById(R.id.tv_seatNumber);
            ImageView ivSeat = view.findViewById(R.id.iv_seat);
            SeatBean seatBean = getItem(position);
            // This repeats getView's checked styling for types "1" and "2", while taken and hidden
            // seats are left alone here. Colours changed in one place need the same change in the
            // other.
            if (seatBean.getSeat_type().equals("1")) {
                if (seatBean.isChecked()) {
                    tvSeatNumber.setText(seatBean.getSeat_number());
                    ivSeat.setBackgroundResource(R.color.color_green);
                } else {
                    tvSeatNumber.setText("");
                    ivSeat.setBackgroundResource(R.color.color_white);
                }
            } else if (seatBean.getSeat_type().equals("2")) {
                if (seatBean.isChecked()) {
                    tvSeatNumber.setText(seatBean.getSeat_number());
                    ivSeat.setBackgroundResource(R.color.color_green);
                } else {
                    tvSeatNumber.setText("");
                    ivSeat.setBackgroundResource(R.mipmap.icon_vip);
                }
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_seat)
        ImageView ivSeat;
        @BindView(R.id.tv_seatNumber)
        TextView tvSeatNumber;
        @BindView(R.id.rl_seat)
        RelativeLayout rlSeat;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
