package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;
import com.dorlaria.famousdoctor.bean.BaikeHeadImgData;

import java.util.List;

/**
 * Looping banner of the encyclopedia: each page shows the photo of one entry, as the health pages' banner does.
 */
public class ImageLooperUrlAdapter extends HealthKnowledgeImageHeadAdapter {

    /**
     * Adds nothing, so this banner behaves like HealthKnowledgeImageHeadAdapter.
     */
    public ImageLooperUrlAdapter(RollPagerView viewPager, List<BaikeHeadImgData> imgs, Context mContext) {
        super(viewPager, imgs, mContext);
    }
}
