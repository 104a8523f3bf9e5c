/*
 * Shows a list of cabinet beans as RecyclerView rows and reports taps on each row's buy button.
 * onCreateViewHolder inflates a row and makes the adapter the buy button's click listener.
 * onBindViewHolder fills the texts, styles the button by status and stores the row position in the
 * button's tag. onClick reads that tag back and passes it to the listener set with
 * setOnItemClickListener.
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
import com.evletix.hdbeta.mine.bean.WardrobeListBean;

import java.util.List;

public class WardrobeListAdapter extends RecyclerView.Adapter<WardrobeListAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Null until setOnItemClickListener is called, so clicks before that do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    private Activity mActivity;
    private List<WardrobeListBean.Bean> wardrobeList;
    public WardrobeListAdapter(Activity activity, List<WardrobeListBean.Bean> list){
            mActivity=activity;
            wardrobeList=list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_wardrobelist, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // The adapter is the single listener for every row, and the tapped row is found from the
        // tag set in onBindViewHolder.
        v.findViewById(R.id.tv_buy).setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        WardrobeListBean.Bean bean=wardrobeList.get(position);
        holder.tvWardrobeNumber.setText(bean.getCabinet_number());

        // Model codes 1, 2 and 3 give the large, medium and small cabinet labels, and any other
        // code sets no text.
        if (bean.getCabinetModel().equals("1")){
            holder.tvWardrobeType.setText("大柜");
        }else if (bean.getCabinetModel().equals("2")){
            holder.tvWardrobeType.setText("中柜");
        }else if (bean.getCabinetModel().equals("3")){
            holder.tvWardrobeType.setText("小柜");
        }

        // For example, a price of 50 shows as "50/月".
        holder.tvWardrobePrice.setText(bean.getMonthRentPrice()+"/月");

        /**
         * status
         * 1-未租用 2-已租用 3-维修中
         */
        if (bean.getStatus().equals("1")){
            // Status 1 leaves the buy button clickable with the selector background, while 2 and 3
            // make it unclickable and grey. Each branch sets clickability, colour and background
            // together because a recycled holder keeps the settings of the last row it showed.
            holder.tvWardrobeStatus.setText(" / 未租用");
            holder.tvBuy.setClickable(true);
            holder.tvBuy.setTextColor(mActivity.getResources().getColor(R.color.color_white));
            holder.tvBuy.setBackgroundResource(R.drawable.btn_selector_rec);
        }else if (bean.getStatus().equals("2")){
            holder.tvWardrobeStatus.setText(" / 已租用");
            holder.tvBuy.setClickable(false);
            holder.tvBuy.setTextColor(mActivity.getResources().getColor(R.color.grgray));
            holder.tvBuy.setBackgroundColor(mActivity.getResources().getColor(R.color.whiteSmoke));
        }else if (bean.getStatus().equals("3")){
            holder.tvWardrobeStatus.setText(" / 维修中");
            holder.tvBuy.setClickable(false);
            holder.tvBuy.setTextColor(mActivity.getResources().getColor(R.color.grgray));
            holder.tvBuy.setBackgroundColor(mActivity.getResources().getColor(R.color.whiteSmoke));
        }

        /**
         * 将position保存在tvBuy的Tag中，以便点击时进行获取
         */
        holder.tvBuy.setTag(position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position boxed in onBindViewHolder, as of the last bind.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return  wardrobeList==null? 0:wardrobeList.size();
    }



    /**
     * Fields are package-visible so the generated binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wardrobeNumber)   TextView tvWardrobeNumber;//柜号
        @BindView(R.id.tv_wardrobeType)     TextView tvWardrobeType;//柜类型
        @BindView(R.id.tv_wardrobeStatus)   TextView tvWardrobeStatus;//柜状态
        @BindView(R.id.tv_wardrobePrice)   TextView tvWardrobePrice;//柜价格
        @BindView(R.id.tv_buy)   TextView tvBuy;//购买

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
