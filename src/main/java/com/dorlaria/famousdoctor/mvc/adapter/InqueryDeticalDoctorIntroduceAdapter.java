/*
 * A clinic's doctors, bound by ListRowAdapter from item_clinic_doctor. Each row shows the name,
 * the job title with the department, the specialty and the photo.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserFindInqueryDeticalData;

import java.util.List;

/**
 * 医生介绍: one row a doctor of the clinic.
 */
public class InqueryDeticalDoctorIntroduceAdapter extends ListRowAdapter<UserFindInqueryDeticalData.Children1Bean> {

    public InqueryDeticalDoctorIntroduceAdapter(List<UserFindInqueryDeticalData.Children1Bean> mList, Context mContext) {
        // The layout must hold the four views that bind looks up by id.
        super(mList, mContext, R.layout.item_clinic_doctor);
    }

    /**
     * The title joins the job title and the department with one space; for example, Chief and
     * Surgery give "Chief Surgery". By string concatenation, a null part shows as null.
     */
    @Override
    protected void bind(View row, UserFindInqueryDeticalData.Children1Bean doctor, int position) {
        ((TextView) row.findViewById(R.id.tv_clinic_doctor_name)).setText(doctor.getDoctorname());
        ((TextView) row.findViewById(R.id.tv_clinic_doctor_title)).setText(doctor.getJobtitle() + " " + doctor.getDepartmentname());
        ((TextView) row.findViewById(R.id.tv_clinic_doctor_specialty)).setText(doctor.getSpecialty());
        // Glide loads the photo asynchronously, after the texts are set.
        Glide.with(mContext).load(doctor.getPic()).into((ImageView) row.findViewById(R.id.iv_clinic_doctor_photo));
    }
}
