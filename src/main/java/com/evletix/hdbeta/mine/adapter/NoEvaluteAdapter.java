/*
 * Binds course items that await evaluation to item_no_evaluate rows. Each row shows the course
 * name with its length in minutes, the coach, the start time and the venue.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.HasEvaluteBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoEvaluteAdapter extends BaseQuickAdapter<HasEvaluteBean, BaseViewHolder> {

    public NoEvaluteAdapter(List<HasEvaluteBean> data) {
        super(R.layout.item_no_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HasEvaluteBean item) {
        // The length is (end − start) / 60, which treats the times as seconds. For example, a
        // class lasting 5400 seconds shows as 90分钟.
        helper.setText(R.id.tv_course_info, item.getCourseName() + " / " + (item.getEndTime() - item.getStartTime()) / 60 + "分钟");
        helper.setText(R.id.tv_coach_name, "教练: " + item.getCoach());
        helper.setText(R.id.tv_startTime, "开课时间: " + DateUtil.timeStamp2Date(String.valueOf(item.getStartTime()), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_venue_name, "场馆: " + item.getVenueName());
    }
}
