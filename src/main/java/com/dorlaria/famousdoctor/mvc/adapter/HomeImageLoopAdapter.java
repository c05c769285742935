package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dorlaria.famousdoctor.bean.ImageLoadData;

import java.util.List;

/**
 * Looping banner of the home page: each page shows the picture of one clinic.
 */
public class HomeImageLoopAdapter extends LoopPagerAdapter {
    private List<ImageLoadData> imgs;
    private Context mContext;

    public HomeImageLoopAdapter(RollPagerView viewPager, List<ImageLoadData> imgs, Context mContext) {
        super(viewPager);
        this.imgs = imgs;
        this.mContext = mContext;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(mContext).load(imgs.get(position).getPic()).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }
}
