/*
 * Renders past course evaluations as rows showing the content, the course name with its length,
 * the coach, the start time and the venue.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.HasEvaluteBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HasEvaluteAdapter extends BaseQuickAdapter<HasEvaluteBean, BaseViewHolder> {

    public HasEvaluteAdapter(List<HasEvaluteBean> data) {
        super(R.layout.item_evalute, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HasEvaluteBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // Length is end minus start divided by 60 in whole numbers, so the times are in seconds.
        // For example, start 1000 and end 4630 give 3630 / 60 = 60 minutes.
        helper.setText(R.id.tv_course_info, item.getCourseName() + " / " + (item.getEndTime() - item.getStartTime()) / 60L + "分钟");
        helper.setText(R.id.tv_coach_name, "教练: " + item.getCoach());
        helper.setText(R.id.tv_startTime, "开课时间: " + DateUtil.timeStamp2Date(String.valueOf(item.getStartTime()), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_venue_name, "场馆: " + item.getVenueName());
    }
}
