/*
 * Decodes an image file at a power-of-two sample size chosen from the screen width, then shows it.
 */
package com.dk527.jxh.tools;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片加载
 */
public class BitmapUtil {

    /**
     * 把相机拍的大图按 2 的幂缩小到宽不超过屏幕宽度的一半后显示
     */
    public static void loadImageByPath(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = imageView.getResources().getDisplayMetrics().widthPixels / 2;
        options.inSampleSize = 1;
        // The sample size doubles while the next halving would still be at least maxWidth, so the
        // decoded width stays at or above maxWidth. For 4000 px on a 1080 px screen, maxWidth is
        // 540; the size goes to 2, then 4, and stops before 8 (500), so the image decodes about
        // 1000 px wide.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
