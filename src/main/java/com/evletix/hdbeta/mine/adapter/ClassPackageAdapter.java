/*
 * Renders class-package items as two-text rows whose labels depend on a mode tag. Tag 0 uses
 * course labels with a per-day lesson count, and any other value uses package labels with a
 * per-day use count. The tag should be set before rows bind, since rows already shown keep their
 * old labels until rebound.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.bean.ClassPackage;
import com.evletix.hdbeta.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassPackageAdapter extends BaseQuickAdapter<ClassPackage, BaseViewHolder> {
    private int tag;

    public ClassPackageAdapter(List<ClassPackage> list) {

        super(R.layout.item_textview, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassPackage item) {
        if (tag == 0) {
            if (!StringUtil.isNullOrEmpty(item.getName())) {
                helper.setText(R.id.tv_name, "课程名称：" + item.getName());
            } else {
                helper.setText(R.id.tv_name, "课程名称：");
            }
            // A number of "-1" shows the unlimited label. Otherwise, in this branch, a number "3"
            // becomes "每日3节".
            if (item.getNumber().equals("-1")) {
                helper.setText(R.id.tv_number, "不限次数");
            } else {
                helper.setText(R.id.tv_number, "每日" + item.getNumber() + "节");
            }
        } else {
            if (!StringUtil.isNullOrEmpty(item.getName())) {
                helper.setText(R.id.tv_name, "套餐名称：" + item.getName());
            } else {
                helper.setText(R.id.tv_name, "套餐名称：");
            }
            if (item.getNumber().equals("-1")) {
                helper.setText(R.id.tv_number, "不限次数");
            } else {
                helper.setText(R.id.tv_number, "每日" + item.getNumber() + "次");
            }
        }
    }

    public void setTag(int type) {
        this.tag = type;
    }
}
