package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;

import java.util.List;

/**
 * Looping banner of a clinic's pictures, given by their URLs.
 */
public class InqueryDeticalLoopPicAdapter extends ImageLoadUrlAdapter {

    /**
     * Adds nothing to ImageLoadUrlAdapter: every page is a clinic picture URL.
     */
    public InqueryDeticalLoopPicAdapter(RollPagerView viewPager, List<String> imgs, Context mContext) {
        super(viewPager, imgs, mContext);
    }
}
