package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.NearInqueryItemDeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 用户评价 of a nearby clinic: one row a patient's comment, with its name and time.
 */
public class NearInqueryIntroduceAdapter extends BaseAdapter {
    private List<NearInqueryItemDeticalData.Children2Bean> mList;
    private Context mContext;

    public NearInqueryIntroduceAdapter(List<NearInqueryItemDeticalData.Children2Bean> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_comment, parent, false);
        }
        NearInqueryItemDeticalData.Children2Bean comment = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.parseLong(comment.getPubtime())));
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
