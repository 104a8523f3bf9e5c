/*
 * Binds each booked class (OrderBean) to an item_subscribe row and reports taps on the row's
 * evaluate button. convert loads the picture and writes the course, coach and venue texts when
 * they are present. Only when the item has a type does it then set the type label, the state
 * label, the evaluate button's visibility and text, and the start time. The button's handler
 * passes the holder's layout position to the listener registered through
 * setOnItemEvaluteClickLitener.
 */
package com.evletix.hdbeta.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.OrderBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderAdapter(List<OrderBean> data) {
        super(R.layout.item_subscribe, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, OrderBean item) {
        GlideUtils.loadImageViewLoding(item.getPic(), holder.getView(R.id.iv_coursePic), 0, R.mipmap.iv_error_normal);

        // Declared final so the anonymous click handler below can refer to it.
        final TextView evaluateView = holder.getView(R.id.tv_evaluate);
        if (!StringUtil.isNullOrEmpty(item.getName())) {
            holder.setText(R.id.tv_courseName, item.getName());
        }
        if (!StringUtil.isNullOrEmpty(item.getCoach())) {

            holder.setText(R.id.tv_coachName, "教练：" + item.getCoach());//教练
        }
        if (!StringUtil.isNullOrEmpty(item.getVenue_name())) {
            holder.setText(R.id.tv_venue_name, "场馆：" + item.getVenue_name());
        }

        // Type "1" is a private class, "2" a group class and "3" a team class. Everything from
        // here to the end of convert depends on a non-empty type, so an item without a type leaves
        // the state, the button and the start time untouched.
        if (!StringUtil.isNullOrEmpty(item.getType())) {
            if (item.getType().equals("1")) {
                holder.setText(R.id.tv_courseType, "私教课");
            } else if (item.getType().equals("2")) {
                holder.setText(R.id.tv_courseType, "团课");
            } else if (item.getType().equals("3")) {
                holder.setText(R.id.tv_courseType, "团体课");
            }

            // Every state branch sets the evaluate button's visibility. Rows are reused, so a
            // button shown for one item must be hidden again for the next.
            if (item.getStatus() == 1) {
                holder.setText(R.id.tv_courseState, "已预约");
                evaluateView.setVisibility(View.GONE);
            } else if (item.getStatus() == 2) {
                holder.setText(R.id.tv_courseState, "已取消");
                evaluateView.setVisibility(View.GONE);
            } else if (item.getStatus() == 3) {
                holder.setText(R.id.tv_courseState, "上课中");
                evaluateView.setVisibility(View.GONE);
            } else if (item.getStatus() == 4 || item.getStatus() == 5) {
                holder.setText(R.id.tv_courseState, "已下课");
                if (item.getType().equals("1") || item.getType().equals("3")) {//私教课和团体课不显示评价按钮
                    evaluateView.setVisibility(View.GONE);
                } else {
                    evaluateView.setVisibility(View.VISIBLE);
                    if (item.getIs_evaluate() == 0) {
                        holder.setText(R.id.tv_evaluate, "评价");
                    } else {
                        holder.setText(R.id.tv_evaluate, "查看评价");
                    }
                }
            } else if (item.getStatus() == 6) {
                holder.setText(R.id.tv_courseState, "已爽约");
                evaluateView.setVisibility(View.GONE);
            } else if (item.getStatus() == 7) {
                holder.setText(R.id.tv_courseState, "已爽约");
                evaluateView.setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_courseState, "");
                evaluateView.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_courseStartTime, "开课时间：" + DateUtil.timeStamp2Date(String.valueOf(item.getStartTime()), "yyyy-MM-dd HH:mm"));

            // The handler is attached only if a listener was registered before this row was bound.
            if (mOnItemEvaluteClickLitener != null) {
                evaluateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition is read when the click happens, so it gives the row's
                        // position at that moment, not at bind time.
                        mOnItemEvaluteClickLitener.onItemEvaluteClick(evaluateView, holder.getLayoutPosition());
                    }
                });
            }

        }
    }


    public interface OnItemEvaluteClickLitener {
        void onItemEvaluteClick(View view, int position);
    }

    /**
     * Stays null until it is set. While it is null, evaluate buttons get no click handler.
     */
    private OnItemEvaluteClickLitener mOnItemEvaluteClickLitener = null;

    public void setOnItemEvaluteClickLitener(OnItemEvaluteClickLitener mOnItemEvaluteClickLitener) {
        this.mOnItemEvaluteClickLitener = mOnItemEvaluteClickLitener;
    }
}
