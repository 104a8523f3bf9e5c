/*
 * Starts Glide loads of a URL into an ImageView, optionally cropped to a circle, with placeholders
 * or with a thumbnail first. Every request is bound to the application context from App.get(), so
 * it is not paused or cleared with an activity's lifecycle; the activity argument only builds the
 * CircleTransform.
 */
package com.evletix.hdbeta.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evletix.hdbeta.App;
import com.evletix.hdbeta.view.CircleTransform;

/**
 * Glide图片加载
 */
public class GlideUtils {

    /**
     * 圆形图片（头像）
     */
    public static void GuideCircleImageView(Activity activity, String url, ImageView imageView) {
        // A new CircleTransform is made on each call; its fixed id lets Glide's cache treat them
        // all as one.
        Glide.with(App.get()).load(url).transform(new CircleTransform(activity)).into(imageView);
    }

    /**
     * 圆形图片，带加载中和加载失败的占位图（0 = 无）
     */
    public static void GuideCircleImageView(Activity activity, String url, ImageView imageView, int loadingImage, int errorImage) {
        Glide.with(App.get()).load(url).transform(new CircleTransform(activity))
                .placeholder(loadingImage).error(errorImage).into(imageView);
    }

    public static void loadImageView(String url, ImageView imageView) {
        Glide.with(App.get()).load(url).into(imageView);
    }

    /**
     * 先显示十分之一大小的缩略图
     */
    public static void loadImageViewThumbnail(String url, ImageView imageView) {
        Glide.with(App.get()).load(url).thumbnail(0.1f).into(imageView);
    }

    /**
     * 带加载中和加载失败的占位图（0 = 无）
     */
    public static void loadImageViewLoding(String url, ImageView imageView, int loadingImage, int errorImage) {
        Glide.with(App.get()).load(url).placeholder(loadingImage).error(errorImage).into(imageView);
    }
}
