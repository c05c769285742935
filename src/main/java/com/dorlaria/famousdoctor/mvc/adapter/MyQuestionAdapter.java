/*
 * Lists the user's questions for AskRowAdapter, each row built from one entry as the asker's
 * photo, name, question text and time, in that array order.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.UserQuestionListData;

import java.util.List;

/**
 * 我的提问列表: the asker, the question and its time.
 */
public class MyQuestionAdapter extends AskRowAdapter {

    /**
     * Accepts lists of any subtype of UserQuestionListData.
     */
    private List<? extends UserQuestionListData> mList;

    public MyQuestionAdapter(List<? extends UserQuestionListData> mList, Context mContext) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected String[] row(int position) {
        UserQuestionListData question = mList.get(position);
        return new String[]{question.getHeadphoto(), question.getUsername(), question.getContent(), question.getPubtime()};
    }
}
