/*
 * Lists ID card type names as plain text rows, writing each string as is into the row's tv_name
 * view.
 */
package com.evletix.hdbeta.mine.adapter;

import com.evletix.hdbeta.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IDCardTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IDCardTypeAdapter(List<String> list) {

        super(R.layout.item_textview, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
