/*
 * Shows a list of NewVenueBean items in a RecyclerView, one item_newvenue row each, and keeps each
 * row's name and check-mark views in the nested ContentHolder. Each bind chooses a fixed label for
 * certain ids or the bean's name, enlarges the leading characters, toggles the check mark from
 * isCheck and stores the position as the row's tag. The adapter is every row's click listener. It
 * forwards the clicked view and that stored position to the OnItemClickListener set by the caller,
 * if there is one.
 */
package com.evletix.hdbeta.regist.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.regist.bean.NewVenueBean;
import com.evletix.hdbeta.utils.StringUtil;

import java.util.List;

public class NewVenueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    Context context;
    List<NewVenueBean> venueBeans;
    public NewVenueAdapter(Context context, List<NewVenueBean> venueBeans) {
        this.context = context;
        this.venueBeans = venueBeans;
    }

    /**
     * An inner, non-static class, so each holder is tied to an adapter instance; ButterKnife fills
     * its two fields in the constructor.
     */
    class ContentHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_venueName)
        TextView tvVenueName;
        @BindView(R.id.checked)
        ImageView ivChecked;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context instead of the stored one; attachToRoot false lets
        // RecyclerView add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newvenue,
                parent,false);
        ContentHolder contentHolder = new ContentHolder(view);
        view.setOnClickListener(this);
        return contentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The casts below hold because onCreateViewHolder only returns ContentHolder instances.
        NewVenueBean newVenueBean = venueBeans.get(position);
        ((ContentHolder)holder).tvVenueName.setGravity(Gravity.LEFT);
        // Ids outside this list show the venue's own name.
        if (newVenueBean.getId().equals("2")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site A");
        }else if (newVenueBean.getId().equals("10")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site B");
        }else if (newVenueBean.getId().equals("11")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site C");
        }else if (newVenueBean.getId().equals("12")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site D");
        }else if (newVenueBean.getId().equals("13")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site E");
        }else if (newVenueBean.getId().equals("14")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site F");
        }else if (newVenueBean.getId().equals("76")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site G");
        }else if (newVenueBean.getId().equals("59")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site H");
        }else if (newVenueBean.getId().equals("15")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site I");
        }else if (newVenueBean.getId().equals("125")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site J");
        }else if (newVenueBean.getId().equals("127")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site K");
        }else if (newVenueBean.getId().equals("129")){
            ((ContentHolder)holder).tvVenueName.setText("Example Place Site L");
        }else{
            ((ContentHolder)holder).tvVenueName.setText(newVenueBean.getName());
        }
        // Reading the text back from the view covers both the fixed labels and the bean name;
        // Math.min stops the span end from passing the text length, which setSpan would reject.
        if (!StringUtil.isNullOrEmpty(((ContentHolder)holder).tvVenueName.getText().toString())){
            Spannable span = new SpannableString(((ContentHolder)holder).tvVenueName.getText());
            // The first 13 characters go to 16dip, e.g. "Example Place"; a shorter name is
            // enlarged whole.
            span.setSpan(new AbsoluteSizeSpan(16,true),0,Math.min(13, span.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ContentHolder)holder).tvVenueName.setText(span);
        }

        // Visibility is set in both branches so that a recycled row never shows the prior item's
        // mark.
        if (newVenueBean.isCheck()){
            ((ContentHolder)holder).ivChecked.setVisibility(View.VISIBLE);
        }else{
            ((ContentHolder)holder).ivChecked.setVisibility(View.GONE);
        }
        ((ContentHolder)holder).itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, unlike ComListAdapter, so the list passed to the
        // constructor has to be non-null.
        return venueBeans.size();
    }

    /**
     * Null until setOnItemClickListener runs; clicks that come before that are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener{
        /**
         * position is the value tagged on the row at its last bind.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            // The tag is the Integer set in onBindViewHolder, unboxed here to the callback's int.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
