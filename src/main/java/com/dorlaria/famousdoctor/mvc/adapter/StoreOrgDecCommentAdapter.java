package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.UserFindInqueryDeticalData;

import java.util.List;

/**
 * 用户评价 of a collected clinic: the same rows as the clinic detail's.
 */
public class StoreOrgDecCommentAdapter extends InqueryDeticalUserCommentAdapter {

    public StoreOrgDecCommentAdapter(List<UserFindInqueryDeticalData.Children2Bean> mList, Context mContext) {
        super(mList, mContext);
    }
}
