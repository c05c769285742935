package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorTopicBean;

import java.util.List;

/**
 * 医生首页专题入口: one row a topic, its icon and its name.
 */
public class HotTpcDoctorAdapter extends BaseAdapter {

    private List<DoctorTopicBean> mList;
    private Context mContext;

    public HotTpcDoctorAdapter(List<DoctorTopicBean> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_tpc_doctor, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_hot_tpc)).setImageResource(mList.get(position).getImg());
        ((TextView) convertView.findViewById(R.id.tv_hot_tpc)).setText(mList.get(position).getTopicName());
        return convertView;
    }
}
