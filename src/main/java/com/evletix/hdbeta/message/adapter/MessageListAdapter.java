/*
 * Binds message items into item_message rows. Each row gets the class picture via Glide, the class
 * name, a people range, the start time and creation date, an unread marker and a status label. The
 * constructor's context is used both for Glide and for resolving colors.
 */
package com.evletix.hdbeta.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.message.bean.MessageListBean;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.GlideRoundTransform;
import com.evletix.hdbeta.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.DataBean.ItemsBean, BaseViewHolder> {
    Context context;
    public MessageListAdapter(Context context, List<MessageListBean.DataBean.ItemsBean> data) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean.ItemsBean item) {
        // types 3 and 4 get no special handling yet
        if (item.getType().equals("3")){

        }else if(item.getType().equals("4")){

        }

        // The picture is fitted center-inside, then given corners from UIUtils.px2dip of 10.
        // iv_error_normal serves as both the placeholder and the error image.
        Glide.with(context)
                .load(item.getClass_info().getCharge_class_pic())
                .bitmapTransform(new CenterInsideTransformation(context), new GlideRoundTransform(context, UIUtils.px2dip(context, 10.0F)))
                .placeholder(R.mipmap.iv_error_normal)
                .error(R.mipmap.iv_error_normal)
                .into((ImageView)helper.getView(R.id.iv_groupClassPic));
        helper.setText(R.id.tv_className,item.getClass_info().getCharge_class_name());

        // Joins the least and most people counts. For example, 2 and 6 give "2-6人套餐".
        String meal = item.getClass_info().getPeople_least() + "-" + item.getClass_info().getPeople_most()+"人套餐";

        helper.setText(R.id.tv_meal,meal);
        // Both timestamps are turned into strings for DateUtil.timeStamp2Date. Start is shown as
        // month-day hour:minute, and create_at as year-month-day.
        helper.setText(R.id.tv_startTime,"开课时间："+DateUtil.timeStamp2Date(item.getStart()+"", "MM-dd HH:mm"));
        helper.setText(R.id.tv_createTime, DateUtil.timeStamp2Date(item.getCreate_at()+"", "yyyy-MM-dd"));

        // Only is_read values 0 and 1 set the marker. Any other value leaves it as the recycled
        // row had it.
        if (item.getIs_read() == 0){
            helper.getView(R.id.iv_read).setVisibility(View.VISIBLE);
        }else if (item.getIs_read() == 1){
            helper.getView(R.id.iv_read).setVisibility(View.GONE);
        }

        // Only statuses 8 and 9 set the label text, background and color. Other statuses change
        // nothing in this block.
        if (item.getStatus() == 8) {//待预约，失败状态
            helper.setText(R.id.tv_courseState, "待预约");
            helper.getView(R.id.tv_courseState).setBackgroundResource(R.drawable.shape_coursestate_bg1);
            ((TextView) helper.getView(R.id.tv_courseState)).setTextColor(context.getResources().getColor(R.color.color_green));
        } else if (item.getStatus() == 9){
            helper.setText(R.id.tv_courseState, "预约失败");
            helper.getView(R.id.tv_courseState).setBackgroundResource(R.drawable.shape_coursestate_bg2);
            ((TextView) helper.getView(R.id.tv_courseState)).setTextColor(context.getResources().getColor(R.color.color_orageYellow));
        }
    }
}
