package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorHomeNewsDataList;

import java.util.List;

/**
 * 医生首页资讯列表: one row an article, its picture, title, author and date.
 */
public class ToplineAdapter extends ListRowAdapter<DoctorHomeNewsDataList> {

    public ToplineAdapter(List<DoctorHomeNewsDataList> mList, Context mContext) {
        super(mList, mContext, R.layout.item_doctor_news);
    }

    @Override
    protected void bind(View row, DoctorHomeNewsDataList news, int position) {
        DoctorTpcAdapter.bind(mContext, row, news);
    }
}
