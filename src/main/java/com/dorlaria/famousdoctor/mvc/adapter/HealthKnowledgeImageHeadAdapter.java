package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.jude.rollviewpager.RollPagerView;
import com.dorlaria.famousdoctor.bean.BaikeHeadImgData;

import java.util.List;

/**
 * Looping banner of the health pages: each page shows the photo of one entry.
 */
public class HealthKnowledgeImageHeadAdapter extends PictureLoopAdapter<BaikeHeadImgData> {

    /**
     * The pager and the entry list go to PictureLoopAdapter unchanged.
     */
    public HealthKnowledgeImageHeadAdapter(RollPagerView viewPager, List<BaikeHeadImgData> imgs, Context mContext) {
        super(viewPager, imgs, mContext);
    }

    @Override
    protected String picture(BaikeHeadImgData entry) {
        // A page shows only the entry's photo URL; the entry's other fields are not used here.
        return entry.getPhoto();
    }
}
