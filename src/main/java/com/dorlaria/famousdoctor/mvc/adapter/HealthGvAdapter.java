package com.dorlaria.famousdoctor.mvc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthGBean;

import java.util.List;

/**
 * The Health tab's grid: one cell a feature, its icon, title and subtitle.
 */
public class HealthGvAdapter extends BaseAdapter {

    private List<HealthGBean> mList;
    private Activity mContext;

    public HealthGvAdapter(List<HealthGBean> mList, Activity mContext) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_gv, parent, false);
            holder = new ViewHolder();
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_health_gv_img);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_health_gv_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_health_gv_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HealthGBean bean = mList.get(position);
        holder.iv_img.setImageResource(bean.getImg());
        holder.tv_title.setText(bean.getTitle());
        holder.tv_subtitle.setText(bean.getSubtitle());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_title, tv_subtitle;
    }
}
