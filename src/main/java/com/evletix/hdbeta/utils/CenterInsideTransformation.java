/*
 * Glide transformation that scales an image uniformly to fit wholly inside the requested size and
 * centres it. transform takes the target bitmap from Glide's pool, in the source's config or
 * ARGB_8888, and passes it to centerInside. getId gives the key Glide uses to tell this
 * transformation apart in its cache.
 */
package com.evletix.hdbeta.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CenterInsideTransformation extends BitmapTransformation {
    public CenterInsideTransformation(Context context) {
        super(context);
    }

    public CenterInsideTransformation(BitmapPool pool) {
        super(pool);
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight,
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

        return centerInside(result, toTransform, outWidth, outHeight);
    }

    @Override public String getId() {
        return "CenterInsideTransformation.com.bumptech.glide.load.resource.bitmap";
    }

    /**
     * Can also be called directly; a null result means a new bitmap of the given size is
     * allocated, and a null source returns null.
     */
    public static Bitmap centerInside(Bitmap result, Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }

        // When the size already matches, the source is returned as it is and the result bitmap is
        // left unused.
        if (source.getWidth() != width || source.getHeight() != height) {
            final Matrix m = new Matrix();
            final float widthScale = width * 1.0f / source.getWidth();
            final float heightScale = height * 1.0f / source.getHeight();

            // One scale for both axes, the smaller, so the whole image fits; then it is centred.
            final float fit = Math.min(widthScale, heightScale);
            m.setScale(fit, fit);
            // Example: a 200x100 source into 100x100 gives scales 0.5 and 1.0, so fit is 0.5; the
            // image is drawn at 100x50 and shifted by (0, 25). Images smaller than the box are
            // enlarged, since fit can exceed 1.
            m.postTranslate((width - source.getWidth() * fit) / 2, (height - source.getHeight() * fit) / 2);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, source.getConfig() != null ? source
                        .getConfig() : Bitmap.Config.ARGB_8888);
            }

            // The margins beside the fitted image stay transparent.
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, m, paint);
            return result;
        } else {
            return source;
        }
    }
}
