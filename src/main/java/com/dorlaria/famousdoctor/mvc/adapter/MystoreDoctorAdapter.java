package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.CollectDoctorData;

import java.util.List;

/**
 * 我的收藏 医生: one row a collected doctor, as SDoctorAdapter shows them, and the load-more footer.
 */
public class MystoreDoctorAdapter extends SDoctorAdapter {

    /**
     * CollectDoctorData rows are bound as FindDoctorData, and this class adds no fields.
     */
    public MystoreDoctorAdapter(List<CollectDoctorData> mList, Context mContext) {
        super(mList, mContext);
    }

    public interface OnItemClickListener extends SDoctorAdapter.OnItemClickListener {
    }
}
