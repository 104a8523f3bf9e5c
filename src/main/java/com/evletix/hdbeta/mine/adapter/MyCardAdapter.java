/*
 * Binds each CardBean to an item_mycard_list row. BaseQuickAdapter calls convert once for each
 * bound item. convert writes the card name, venue, picture, a status line and a line giving the
 * number of valid days.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.leagueclass.bean.CardBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {

    public MyCardAdapter(List<CardBean> data) {
        super(R.layout.item_mycard_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {


        // The name and venue are written only when present. Otherwise the row keeps whatever text
        // it already had.
        if (item.getCardName() != null)
            helper.setText(R.id.tv_cardName, item.getCardName());
        if (item.getVenue_name() != null)
            helper.setText(R.id.tv_cardVenue, "场馆：" + item.getVenue_name());
        GlideUtils.loadImageView(item.getPic(), helper.getView(R.id.iv_cardPic));
        // Order matters here. An active leave record overrides every card status, and card status
        // 3 is split by the most recent freeze reason (1 or 2).
        if (item.getLeaveRecordStatus() == 1) {
            helper.setText(R.id.tv_cardStatus, "状态：" + "请假中");

        } else if (item.getCardStatus() == 1) {
            helper.setText(R.id.tv_cardStatus, "状态：" + "正常");
        } else if (item.getCardStatus() == 2) {
            helper.setText(R.id.tv_cardStatus, "状态：" + "异常");
        } else if (item.getCardStatus() == 3 && item.getRecent_freeze_reason() == 1) {
            helper.setText(R.id.tv_cardStatus, "状态：" + "爽约冻结");
        } else if (item.getCardStatus() == 3 && item.getRecent_freeze_reason() == 2) {
            helper.setText(R.id.tv_cardStatus, "状态：" + "冻结");
        } else if (item.getCardStatus() == 4) {
            helper.setText(R.id.tv_cardStatus, "状态：" + "未激活");
        }
        // An inactive card (status 4) shows a fixed message. Otherwise both timestamps must be
        // non-empty before days are computed.
        if (item.getCardStatus() == 4) {
            helper.setText(R.id.tv_cardLimtTime, "有效天数：" + "该卡未激活");
        } else if (!StringUtil.isNullOrEmpty(item.getActive_time()) && !StringUtil.isNullOrEmpty(item.getInvalid_time())) {
            // The difference is divided by 86400, so the times are taken as seconds. For example,
            // 1700000000 and 1702592000 differ by 2592000, which gives 30 days. A partial day is
            // truncated by the int cast.
            int days = (int) ((Long.parseLong(item.getInvalid_time()) - Long.parseLong(item.getActive_time())) / (60 * 60 * 24));
            helper.setText(R.id.tv_cardLimtTime, "有效天数：" + String.valueOf(days) + "天");
        }

    }


}
