/*
 * Topic entries on the doctor's home page, bound by ListRowAdapter from item_hot_tpc_doctor.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorTopicBean;

import java.util.List;

/**
 * 医生首页专题入口: one row a topic, its icon and its name.
 */
public class HotTpcDoctorAdapter extends ListRowAdapter<DoctorTopicBean> {

    public HotTpcDoctorAdapter(List<DoctorTopicBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_hot_tpc_doctor);
    }

    /**
     * getImg is used as a drawable resource id and set synchronously.
     */
    @Override
    protected void bind(View row, DoctorTopicBean topic, int position) {
        ((ImageView) row.findViewById(R.id.iv_hot_tpc)).setImageResource(topic.getImg());
        ((TextView) row.findViewById(R.id.tv_hot_tpc)).setText(topic.getTopicName());
    }
}
