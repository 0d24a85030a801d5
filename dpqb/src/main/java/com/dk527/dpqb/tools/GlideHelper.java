/*
 * Loads any source Glide accepts into an ImageView, using the application context from
 * MinApplication and caching on disk with DiskCacheStrategy.ALL; one overload also resizes to a
 * fixed width and height.
 */
package com.dk527.dpqb.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dk527.dpqb.application.MinApplication;

public class GlideHelper {

    public static void setImg(Object uri, ImageView view, int width, int height) {
        // Using the application context ties the request to the app's lifetime rather than to a
        // screen.
        Glide.with(MinApplication.getContext()).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height).into(view);
    }

    public static void setImg(Object uri, ImageView view) {
        Glide.with(MinApplication.getContext()).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

}
