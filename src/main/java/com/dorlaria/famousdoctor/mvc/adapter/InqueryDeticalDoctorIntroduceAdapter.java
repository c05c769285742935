package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserFindInqueryDeticalData;

import java.util.List;

/**
 * 医生介绍: one row a doctor of the clinic.
 */
public class InqueryDeticalDoctorIntroduceAdapter extends BaseAdapter {
    private List<UserFindInqueryDeticalData.Children1Bean> mList;
    private Context mContext;

    public InqueryDeticalDoctorIntroduceAdapter(List<UserFindInqueryDeticalData.Children1Bean> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clinic_doctor, parent, false);
        }
        UserFindInqueryDeticalData.Children1Bean doctor = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_clinic_doctor_name)).setText(doctor.getDoctorname());
        ((TextView) convertView.findViewById(R.id.tv_clinic_doctor_title)).setText(doctor.getJobtitle() + " " + doctor.getDepartmentname());
        ((TextView) convertView.findViewById(R.id.tv_clinic_doctor_specialty)).setText(doctor.getSpecialty());
        Glide.with(mContext).load(doctor.getPic()).into((ImageView) convertView.findViewById(R.id.iv_clinic_doctor_photo));
        return convertView;
    }
}
