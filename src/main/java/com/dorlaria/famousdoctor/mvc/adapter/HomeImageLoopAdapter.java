package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;
import com.dorlaria.famousdoctor.bean.ImageLoadData;

import java.util.List;

/**
 * Looping banner of the home page: each page shows the picture of one clinic.
 */
public class HomeImageLoopAdapter extends PictureLoopAdapter<ImageLoadData> {

    /**
     * The pager and the clinics go to PictureLoopAdapter unchanged.
     */
    public HomeImageLoopAdapter(RollPagerView viewPager, List<ImageLoadData> imgs, Context mContext) {
        super(viewPager, imgs, mContext);
    }

    @Override
    protected String picture(ImageLoadData clinic) {
        // Each banner page shows the clinic's getPic().
        return clinic.getPic();
    }
}
