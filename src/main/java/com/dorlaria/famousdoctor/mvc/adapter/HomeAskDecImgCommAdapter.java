/*
 * Shows the pictures attached to a question, one URL per row, loaded with Glide.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * 问题图片: one picture (URL) a row.
 */
public class HomeAskDecImgCommAdapter extends ListRowAdapter<String> {

    public HomeAskDecImgCommAdapter(List<String> mList, Context mContext) {
        // R.layout.item must contain an ImageView with the id imageView, because bind looks it up.
        super(mList, mContext, R.layout.item);
    }

    @Override
    protected void bind(View row, String url, int position) {
        // Glide loads the URL asynchronously into that row's ImageView.
        Glide.with(mContext).load(url).into((ImageView) row.findViewById(R.id.imageView));
    }
}
