/*
 * Looping banner whose items are already picture URLs.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;

import java.util.List;

/**
 * Looping banner of pictures given by their URLs.
 */
public class ImageLoadUrlAdapter extends PictureLoopAdapter<String> {

    public ImageLoadUrlAdapter(RollPagerView viewPager, List<String> imgs, Context mContext) {
        super(viewPager, imgs, mContext);
    }

    @Override
    protected String picture(String url) {
        // Each item is already the picture address, so it is returned unchanged.
        return url;
    }
}
