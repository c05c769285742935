/*
 * Hot questions, bound by ListRowAdapter from item_hot_question.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HotQuestionDataList;

import java.util.List;

/**
 * 热门问题: one question a row, with who asked it and when.
 */
public class HotQuestionAdapter extends ListRowAdapter<HotQuestionDataList> {

    public HotQuestionAdapter(List<HotQuestionDataList> mList, Context mContext) {
        super(mList, mContext, R.layout.item_hot_question);
    }

    /**
     * The question's content is shown in the title view, with the asker's name and the time below
     * it.
     */
    @Override
    protected void bind(View row, HotQuestionDataList question, int position) {
        ((TextView) row.findViewById(R.id.tv_hot_title)).setText(question.getContent());
        ((TextView) row.findViewById(R.id.tv_hot_name)).setText(question.getUsername());
        ((TextView) row.findViewById(R.id.tv_hot_time)).setText(question.getPubtime());
    }
}
