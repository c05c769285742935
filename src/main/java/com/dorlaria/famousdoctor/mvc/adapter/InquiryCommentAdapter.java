package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import java.util.List;

/**
 * 用户评价: one row a text, as HealthDetCommAdapter shows them.
 */
public class InquiryCommentAdapter extends HealthDetCommAdapter {

    /**
     * Adds nothing: rows are bound the way HealthDetCommAdapter binds them.
     */
    public InquiryCommentAdapter(List<String> mList, Context mContext) {
        super(mList, mContext);
    }
}
