package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * 问题图片: one picture (URL) a row.
 */
public class HomeAskDecImgCommAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;

    public HomeAskDecImgCommAdapter(List<String> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item, parent, false);
        }
        Glide.with(mContext).load(mList.get(position)).into((ImageView) convertView.findViewById(R.id.imageView));
        return convertView;
    }
}
