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
 * Looping banner of pictures given by their URLs.
 */
public class ImageLoadUrlAdapter extends LoopPagerAdapter {
    private List<String> imgs;
    private Context mContext;

    public ImageLoadUrlAdapter(RollPagerView viewPager, List<String> imgs, Context mContext) {
        super(viewPager);
        this.imgs = imgs;
        this.mContext = mContext;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        Glide.with(mContext).load(imgs.get(position)).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }
}
