/*
 * Feeds a RecyclerView with ComBeans.ComBean items, each drawn from the item_newvenue layout as a
 * name line plus a check mark. Binding picks the label, which is either a fixed text for certain
 * ids or the bean's name, enlarges its leading characters, and shows the check mark from the
 * bean's check flag. Each bound row stores its position as its view tag. The adapter is the click
 * listener of every row and hands that tag, with the RecyclerView given at construction, to the
 * listener registered through setOnItemClickListener.
 */
package com.evletix.hdbeta.regist.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.regist.bean.ComBeans;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

public class ComListAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener {

    /**
     * Stays null until setOnItemClickListener is called; clicks that come before then are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<ComBeans.ComBean> data;
    /**
     * Passed back as the parent argument of each click callback, instead of the clicked row's own
     * parent.
     */
    private RecyclerView recyclerView;
    private Activity mActivity;

    /**
     * 适配器构造方法
     *
     * @param data List<ComBeans.ComBean>数据实例
     */
    public ComListAdapter(Activity activity, RecyclerView recyclerView, List<ComBeans.ComBean> data) {
        this.data = data;
        this.recyclerView = recyclerView;
        this.mActivity = activity;
    }

    /**
     * 获取数目数量
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and nothing is bound from
        // it.
        return data == null ? 0 : data.size();
    }

    /**
     * 创建View，被LayoutManager所引用
     *
     * @param parent ViewGroup
     * @param viewType int
     * @return ViewHolder
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView adds it itself; the one listener set here serves every row.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_newvenue,parent,false);
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    /**
     * 数据的绑定显示
     *
     * @param holder ViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Reset on every bind because holders are recycled between rows.
        holder.tvVenueName.setGravity(Gravity.LEFT);
        ComBeans.ComBean comBean = data.get(position);
        // Ids outside this list show the venue's own name.
        if (comBean.getId().equals("2")){
            holder.tvVenueName.setText("Example Place Site A");
        }else if (comBean.getId().equals("10")){
            holder.tvVenueName.setText("Example Place Site B");
        }else if (comBean.getId().equals("11")){
            holder.tvVenueName.setText("Example Place Site C");
        }else if (comBean.getId().equals("12")){
            holder.tvVenueName.setText("Example Place Site D");
        }else if (comBean.getId().equals("13")){
            holder.tvVenueName.setText("Example Place Site E");
        }else if (comBean.getId().equals("14")){
            holder.tvVenueName.setText("Example Place Site F");
        }else if (comBean.getId().equals("76")){
            holder.tvVenueName.setText("Example Place Site G");
        }else if (comBean.getId().equals("59")){
            holder.tvVenueName.setText("Example Place Site H");
        }else if (comBean.getId().equals("15")){
            holder.tvVenueName.setText("Example Place Site I");
        }else if (comBean.getId().equals("125")){
            holder.tvVenueName.setText("Example Place Site J");
        }else if (comBean.getId().equals("127")){
            holder.tvVenueName.setText("Example Place Site K");
        }else if (comBean.getId().equals("129")){
            holder.tvVenueName.setText("Example Place Site L");
        }else{
            holder.tvVenueName.setText(comBean.getName());
        }
        // The text is read back from the view so the fixed labels and bean names share one path;
        // Math.min keeps the span end within the text, since setSpan rejects an end past the
        // length.
        if (!StringUtil.isNullOrEmpty(holder.tvVenueName.getText().toString())){
            Spannable span = new SpannableString(holder.tvVenueName.getText());
            // Enlarges the first 13 characters to 16dip, e.g. "Example Place" in "Example Place
            // Site A"; a shorter name is enlarged whole.
            span.setSpan(new AbsoluteSizeSpan(16,true),0,Math.min(13, span.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvVenueName.setText(span);
        }
        // Both branches set the visibility so that a recycled row does not keep the previous
        // item's check mark.
        if(data.get(position).isCheck()){
            holder.ivChecked.setVisibility(View.VISIBLE);
        }else {
            holder.ivChecked.setVisibility(View.GONE);
        }
        // onClick reads this tag back, so it reports the position as of the row's last bind.
        holder.itemView.setTag(position);
    }

    /**
     * 设置Item单击事件
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Casts the tag set in onBindViewHolder back to a position; rows bound by this adapter carry
     * an Integer there.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(recyclerView, v, (Integer) v.getTag());
        }
    }

    /**
     * Item单击事件回调监听
     */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

}
