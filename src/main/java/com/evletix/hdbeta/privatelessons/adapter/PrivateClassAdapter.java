/*
 * Binds each one-to-one course item into a row of a quick adapter: the name, a money block with
 * the total price and a per-set or per-lesson suffix, and a picture loaded with Glide. The money
 * block is shown only when a total price exists and is not the placeholder text; otherwise the
 * whole block is hidden. The picture uses a centre-inside transformation and falls back to one
 * image while loading and on error.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.privatelessons.bean.PrivateClassBackBean;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 一对一类型的课程适配器
 */

public class PrivateClassAdapter extends BaseQuickAdapter<PrivateClassBackBean.PrivateClassBean, BaseViewHolder> {

    public PrivateClassAdapter(List<PrivateClassBackBean.PrivateClassBean> data) {
        // Rows use the item_privateclass layout, and the data list is handed to the base adapter.
        super(R.layout.item_privateclass, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateClassBackBean.PrivateClassBean item) {
        helper.setText(R.id.tv_privateCourseName, item.getName());
        if (!StringUtil.isNullOrEmpty(item.getTotalPrice()) && !TextUtils.equals(item.getTotalPrice(), "暂无数据")) {
            helper.getView(R.id.ll_money).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_totalPrice, "￥" + item.getTotalPrice());
            // Type 1 shows a per-set suffix and type 2 a per-lesson suffix; any other type leaves
            // the suffix text unchanged.
            if (item.getType() == 1) {
                helper.setText(R.id.tv_classCount, "/套");
            } else if (item.getType() == 2) {
                helper.setText(R.id.tv_classCount, "/节");
            }
        } else {
            // 暂无数据，就直接将该布局隐藏起来
            helper.getView(R.id.ll_money).setVisibility(View.GONE);
        }

        // 使用Glide加载图片，备用placeholder和error
        Glide.with(mContext).load(item.getPic())
                .bitmapTransform(new CenterInsideTransformation(mContext))
                .placeholder(R.mipmap.iv_error_normal)
                .error(R.mipmap.iv_error_normal)
                .into((ImageView) helper.getView(R.id.iv_coursePic));
    }
}
