/*
 * Base for looping banners: subclasses say how to get a picture URL from an item, and each page is
 * a fresh ImageView that fills the pager and is loaded with Glide. getRealCount reports the list's
 * size to LoopPagerAdapter as the number of distinct pages.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * Looping banner: each page shows the picture of one item of the list, cropped to fill the pager.
 */
public abstract class PictureLoopAdapter<T> extends LoopPagerAdapter {
    private List<T> imgs;
    private Context mContext;

    protected PictureLoopAdapter(RollPagerView viewPager, List<T> imgs, Context mContext) {
        super(viewPager);
        this.imgs = imgs;
        this.mContext = mContext;
    }

    /** The URL of the item's picture. */
    protected abstract String picture(T item);

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // CENTER_CROP scales the picture to cover the whole page, trimming its edges rather than
        // leaving bars.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(mContext).load(picture(imgs.get(position))).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }
}
