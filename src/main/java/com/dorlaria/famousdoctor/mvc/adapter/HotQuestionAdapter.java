package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HotQuestionDataList;

import java.util.List;

/**
 * 热门问题: one question a row, with who asked it and when.
 */
public class HotQuestionAdapter extends BaseAdapter {
    private List<HotQuestionDataList> mList;
    private Context mContext;

    public HotQuestionAdapter(List<HotQuestionDataList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_question, parent, false);
        }
        HotQuestionDataList question = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_hot_title)).setText(question.getContent());
        ((TextView) convertView.findViewById(R.id.tv_hot_name)).setText(question.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_hot_time)).setText(question.getPubtime());
        return convertView;
    }
}
