/*
 * Fills each coach row of a BaseQuickAdapter list from a CoachBean: the name, an optional
 * signature, optional years of work and a photo loaded through Glide. The row layout is handed
 * once to the superclass, and convert runs each time a row is bound. Each optional text view is
 * set visible or invisible on both branches because row views are reused between coaches.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.view.View;
import android.widget.ImageView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.CoachBean;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

// Description : 教练列表适配器
public class CoachAdapter extends BaseQuickAdapter<CoachBean, BaseViewHolder> {

    public CoachAdapter(List<CoachBean> data) {
        super(R.layout.item_coachfirst, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoachBean item) {
        helper.setText(R.id.tv_coachName, item.getName());
        // A missing signature uses INVISIBLE rather than GONE, so the row keeps its space. The
        // other branch must restore VISIBLE because a reused row may still be hidden from an
        // earlier coach.
        if (StringUtil.isNullOrEmpty(item.getSignature())) {
            helper.getView(R.id.tv_coachSignature).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_coachSignature).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coachSignature, item.getSignature());
        }
        if (!StringUtil.isNullOrEmpty(item.getWorkTime())) {
            helper.getView(R.id.tv_workTime).setVisibility(View.VISIBLE);
            // For example, a work time of "5" is shown as 从业5年.
            helper.setText(R.id.tv_workTime, "从业" + item.getWorkTime() + "年");
        } else {
            helper.getView(R.id.tv_workTime).setVisibility(View.INVISIBLE);
        }
        // The photo goes through CenterInsideTransformation and then a rounded-corner
        // transformation with radius 40 and margin 0, applied to the top corners only. If the load
        // fails, iv_coach_error is shown instead.
        Glide.with(mContext).load(item.getPic())
                .bitmapTransform(new CenterInsideTransformation(mContext),
                        new RoundedCornersTransformation(mContext, 40, 0,
                                RoundedCornersTransformation.CornerType.TOP))
                .error(R.mipmap.iv_coach_error)
                .into((ImageView) helper.getView(R.id.iv_coachPic));
    }
}
