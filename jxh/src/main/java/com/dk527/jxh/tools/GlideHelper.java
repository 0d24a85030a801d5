package com.dk527.jxh.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dk527.jxh.application.MinApplication;

public class GlideHelper {

    public static void setImg(Object url, ImageView img, int width, int height) {
        // override makes Glide decode the image at width by height pixels instead of the view's
        // size.
        Glide.with(MinApplication.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(img);
    }

    public static void setImg(Object url, ImageView img) {
        // With the application context, the load follows the application's lifecycle, not that of
        // the Activity showing img.
        Glide.with(MinApplication.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
    }
}
