/*
 * Loads an image from a URL into an ImageView through Glide, using the given context for Glide's
 * request.
 */
package com.fenrevel.dce588w.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImgManager {

    /**
     * The load is asynchronous; the call returns before the image appears.
     */
    public static void glideLoader(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
