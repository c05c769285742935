package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * The star ratings of the star popup; the chosen one (setmPosition) is highlighted.
 */
public class StarPopAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private int mPosition = -1;

    public StarPopAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_text, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_pop_name);
        name.setText(mList.get(position));
        name.setTextColor(mContext.getResources().getColor(position == mPosition ? R.color.main_color_text : R.color.text_color));
        return convertView;
    }
}
