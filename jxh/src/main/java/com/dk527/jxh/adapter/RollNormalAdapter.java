/*
 * Supplies carousel pages. For each position, getView builds a center-cropped ImageView and has
 * Glide load that item's image into it. getCount returns the list's current size.
 */
package com.dk527.jxh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dk527.jxh.entity.CarouselItem;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * 轮播图适配器：每页一张轮播图。列表由调用方持有，改动后调用notifyDataSetChanged
 */
public class RollNormalAdapter extends StaticPagerAdapter {

    private Context context;
    private List<CarouselItem> list;

    public RollNormalAdapter(Context context, List<CarouselItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built on each call, and none is reused here.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(context) ties the image request to that context's lifecycle.
        Glide.with(context).load(list.get(position).getImage()).into(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
