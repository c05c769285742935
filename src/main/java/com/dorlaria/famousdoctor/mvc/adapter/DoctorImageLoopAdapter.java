/*
 * Feeds a RollPagerView with looping pages, one per DoctorHomeScrollImg. Each page is a new
 * ImageView, and Glide fills it from the item's getPic value. getRealCount gives the number of
 * real pages the looping pager cycles through.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dorlaria.famousdoctor.bean.DoctorHomeScrollImg;
import com.dorlaria.famousdoctor.utils.BitmapUtil;

import java.util.List;

public class DoctorImageLoopAdapter extends LoopPagerAdapter {
    List<DoctorHomeScrollImg> imgs;
    private Context mContext;

    /**
     * imgs and mContext must be set before the pager asks for pages, because getView and
     * getRealCount read both.
     */
    public DoctorImageLoopAdapter(RollPagerView viewPager, List<DoctorHomeScrollImg> imgs, Context mContext) {
        super(viewPager);
        this.imgs = imgs;
        this.mContext = mContext;
    }

    public DoctorImageLoopAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView per page, center-cropped and matching the parent both ways, so a picture
        // of any aspect ratio covers the page and the overflow is trimmed.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        BitmapUtil bu = new BitmapUtil(mContext);
        // The picture loads asynchronously, so the page may be shown empty until Glide finishes.
        Glide.with(mContext)
                .load(imgs.get(position).getPic())
                .into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // This is the number of real pictures; with, say, three items, the pager cycles through
        // pages 0, 1 and 2.
        return imgs.size();
    }
}
