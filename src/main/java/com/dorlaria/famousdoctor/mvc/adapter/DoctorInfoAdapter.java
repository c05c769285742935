/*
 * Shows health articles exactly as HealthKAdapter does; it differs only in taking the context
 * first.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.ActricalHealthList;

import java.util.List;

/**
 * 医疗资讯列表适配器: the rows of the health-article list.
 */
public class DoctorInfoAdapter extends HealthKAdapter {

    public DoctorInfoAdapter(Context mContext, List<ActricalHealthList> mList) {
        super(mList, mContext);
    }
}
