package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthArticalDeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * Comments of a medical-news article: who wrote it, the text and when.
 */
public class DoctorArticalInfoDecticalCommAdapter extends BaseAdapter {

    private List<HealthArticalDeticalData.CommentList> mList;
    private Context mContext;

    public DoctorArticalInfoDecticalCommAdapter(List<HealthArticalDeticalData.CommentList> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_comment, parent, false);
        }
        HealthArticalDeticalData.CommentList comment = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.valueOf(comment.getPubtime())));
        return convertView;
    }
}
