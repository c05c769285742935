package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorHomeNewsDataList;

import java.util.List;

/**
 * 医生首页资讯列表: one row an article, its picture, title, author and date.
 */
public class ToplineAdapter extends BaseAdapter {

    private List<DoctorHomeNewsDataList> mList;
    private Context mContext;

    public ToplineAdapter(List<DoctorHomeNewsDataList> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_news, parent, false);
        }
        DoctorTpcAdapter.bind(mContext, convertView, mList.get(position));
        return convertView;
    }
}
