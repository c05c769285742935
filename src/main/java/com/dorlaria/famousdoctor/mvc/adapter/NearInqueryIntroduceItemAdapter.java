/*
 * Lists the doctors of a nearby clinic, one row each with photo, name, a title line and specialty,
 * with no footer and no tap handling. Each bind fills every view of the recycled row from the
 * entry at that position.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.NearInqueryItemDeticalData;

import java.util.List;

/**
 * 医生介绍 of a nearby clinic: one row a doctor of the clinic.
 */
public class NearInqueryIntroduceItemAdapter extends RecyclerView.Adapter<NearInqueryIntroduceItemAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes to it show once the caller notifies the adapter.
     */
    private List<NearInqueryItemDeticalData.Children1Bean> mList;
    private Context mContext;

    public NearInqueryIntroduceItemAdapter(List<NearInqueryItemDeticalData.Children1Bean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_clinic_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NearInqueryItemDeticalData.Children1Bean doctor = mList.get(position);
        holder.name.setText(doctor.getDoctorname());
        // Job title and department are joined with one space into a single line, e.g. "主任医师" and
        // "内科" give "主任医师 内科".
        holder.title.setText(doctor.getJobtitle() + " " + doctor.getDepartmentname());
        holder.specialty.setText(doctor.getSpecialty());
        // The photo is loaded by Glide from the pic value on each bind. A new request into the
        // same view replaces any earlier one, so a recycled row does not go on loading the
        // previous doctor's photo.
        Glide.with(mContext).load(doctor.getPic()).into(holder.photo);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name, title, specialty;

        ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_clinic_doctor_photo);
            name = (TextView) itemView.findViewById(R.id.tv_clinic_doctor_name);
            title = (TextView) itemView.findViewById(R.id.tv_clinic_doctor_title);
            specialty = (TextView) itemView.findViewById(R.id.tv_clinic_doctor_specialty);
        }
    }
}
