/*
 * Loads avatar images into ImageViews through Glide, cropped to a circle by
 * CropCircleTransformation, which converts the dp border width given here to pixels.
 */
package com.caltelor.tsbridge.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 头像加载
 */
public class AvatarLoadUtil {

    // 圆形头像，带 borderColor 颜色、borderWidth（dp）宽的边框
    public static void loadAvatarWithTransBorder(String url, ImageView imageView, int borderColor, int borderWidth) {
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new CropCircleTransformation(imageView.getContext())
                        .setBorderColor(borderColor).setBorderWidth(borderWidth))
                .into(imageView);
    }
}
