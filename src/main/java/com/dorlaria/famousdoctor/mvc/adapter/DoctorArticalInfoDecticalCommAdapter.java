package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.HealthArticalDeticalData;

import java.util.List;

/**
 * Comments of a medical-news article: who wrote it, the text and when, as HealthArticalCommentAdapter shows them.
 */
public class DoctorArticalInfoDecticalCommAdapter extends HealthArticalCommentAdapter {

    /**
     * This compiles only while CommentList is a subtype of CommentslistBean, which the parent's
     * wildcard list accepts.
     */
    public DoctorArticalInfoDecticalCommAdapter(List<HealthArticalDeticalData.CommentList> mList, Context mContext) {
        super(mList, mContext);
    }
}
