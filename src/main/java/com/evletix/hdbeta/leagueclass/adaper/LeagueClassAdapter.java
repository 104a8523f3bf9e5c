/*
 * A RecyclerView adapter that lists course entries, each row showing start time, course name and
 * coach, grouped under sticky headers through StickyRecyclerHeadersAdapter. Each row's header
 * comes from getTopId and its text from getTop. Every row view has this adapter as its click
 * listener. onBindViewHolder stores the position in the view's tag, and onClick reads it back to
 * call the registered OnItemClickListener.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.leagueclass.bean.CourseContent;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

// Description : 约课界面适配器
public class LeagueClassAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * This stays null until setOnItemClickListener is called, and clicks are ignored while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    List<CourseContent> courseContents;
    Context context;
    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound row.
     */
    CourseContent currentContent;

    public LeagueClassAdapter(Context context, List<CourseContent> courseContents) {
        this.context = context;
        this.courseContents = courseContents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leagueclasscontent, parent, false);
        ContentHolder contentHolder = new ContentHolder(v);
        // All row clicks arrive in onClick, which gets the position from the tag set during
        // binding.
        v.setOnClickListener(this);
        return contentHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentContent = courseContents.get(position);
        ((ContentHolder) holder).tvStartTime.setText(currentContent.getStart());
        ((ContentHolder) holder).tvCourseName.setText(currentContent.getCourseName());
        ((ContentHolder) holder).tvCoachName.setText(currentContent.getCoach());
        // When isIsTimeEndClass returns false, the row gets the end-content background, grey text,
        // a hidden arrow and color_view2 for the line. Otherwise it gets the selector background,
        // black text, a visible arrow and color_view. Both branches set every styled view because
        // holders are recycled.
        if (!currentContent.isIsTimeEndClass()) {
            ((ContentHolder) holder).rlItemContent.setBackgroundResource(R.color.color_endContent);
            ((ContentHolder) holder).tvStartTime.setTextColor(context.getResources().getColor(R.color.color_wordgrey));
            ((ContentHolder) holder).tvCourseName.setTextColor(context.getResources().getColor(R.color.color_wordgrey));
            ((ContentHolder) holder).ivRight.setVisibility(View.GONE);
            ((ContentHolder) holder).lineView.setBackgroundResource(R.color.color_view2);
        } else {
            ((ContentHolder) holder).rlItemContent.setBackgroundResource(R.drawable.white_gray_selector);
            ((ContentHolder) holder).tvStartTime.setTextColor(context.getResources().getColor(R.color.color_black));
            ((ContentHolder) holder).tvCourseName.setTextColor(context.getResources().getColor(R.color.color_black));
            ((ContentHolder) holder).ivRight.setVisibility(View.VISIBLE);
            ((ContentHolder) holder).lineView.setBackgroundResource(R.color.color_view);
        }
        ((ContentHolder) holder).itemView.setTag(position);
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_startTime)
        TextView tvStartTime;
        @BindView(R.id.tv_courseName)
        TextView tvCourseName;
        @BindView(R.id.tv_coachName)
        TextView tvCoachName;
        @BindView(R.id.imageview)
        ImageView ivRight;
        @BindView(R.id.rl_itemContent)
        RelativeLayout rlItemContent;
        @BindView(R.id.view1)
        View lineView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_prefix)
        TextView tvPrefix;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with equal ids share one header. For example, positions 0 to 2 with top
        // id 7 appear under a single header.
        return courseContents.get(position).getTopId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_top, parent, false);
        return new TopViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is taken from the item at the position the header is drawn for.
        String top = courseContents.get(position).getTop();
        ((TopViewHolder) holder).tvPrefix.setText(top);
    }

    @Override
    public int getItemCount() {
        return courseContents.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast expects the Integer tag placed on the view in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
