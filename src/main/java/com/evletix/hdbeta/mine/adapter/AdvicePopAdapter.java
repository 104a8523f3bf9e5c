/*
 * Binds a list of image addresses to single-image cells in a BaseQuickAdapter list. A null or
 * empty entry shows the placeholder photo resource; any other entry is loaded through Glide with
 * full disk caching, a center-inside transform and a cross-fade.
 */
package com.evletix.hdbeta.mine.adapter;

import android.widget.ImageView;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.utils.CenterInsideTransformation;
import com.evletix.hdbeta.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdvicePopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AdvicePopAdapter(List<String> data) {
        super(R.layout.item_imageview, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        // Setting the placeholder for an empty entry also stops a reused cell from keeping a
        // previous picture.
        if (StringUtil.isNullOrEmpty(item)) {
            ((ImageView) baseViewHolder.getView(R.id.imageView)).setImageResource(R.mipmap.photo);
        } else {
            Glide.with(App.get()).load(item).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new CenterInsideTransformation(App.get())}).crossFade().into((ImageView) baseViewHolder.getView(R.id.imageView));
        }

    }

}
