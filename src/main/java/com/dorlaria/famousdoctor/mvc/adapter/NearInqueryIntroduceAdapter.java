package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.NearInqueryItemDeticalData;

import java.util.List;

/**
 * 用户评价 of a nearby clinic: one row a patient's comment, with its name and time, as the clinic detail's.
 */
public class NearInqueryIntroduceAdapter extends InqueryDeticalUserCommentAdapter {

    /**
     * Adds nothing: comments are bound the way InqueryDeticalUserCommentAdapter binds them.
     */
    public NearInqueryIntroduceAdapter(List<NearInqueryItemDeticalData.Children2Bean> mList, Context mContext) {
        super(mList, mContext);
    }
}
