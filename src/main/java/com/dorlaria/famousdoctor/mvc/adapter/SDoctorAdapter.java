/*
 * Shows a list of doctors, one row each with photo, name, job title, department, hospital and
 * specialty, followed by the load-more footer from LoadMoreAdapter. It accepts any list of
 * FindDoctorData subtypes, so subclasses can reuse its rows for other doctor data. Row taps go
 * through RowHolder to the single listener stored in LoadMoreAdapter. OnItemClickListener here
 * adds nothing to RowClickListener, and other adapters take it as their listener type.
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
import com.dorlaria.famousdoctor.bean.FindDoctorData;

import java.util.List;

/**
 * 医生列表适配器: one row a doctor, and the load-more footer.
 */
public class SDoctorAdapter extends LoadMoreAdapter {

    /**
     * The wildcard allows lists of subtypes but forbids adding to the list through this field.
     */
    private List<? extends FindDoctorData> mList;
    private Context mContext;

    public SDoctorAdapter(List<? extends FindDoctorData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sdoctor, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        FindDoctorData doctor = mList.get(position);
        row.name.setText(doctor.getDoctorname());
        row.title.setText(doctor.getJobtitle());
        row.department.setText(doctor.getDepartmentname());
        row.hospital.setText(doctor.getHospitalname());
        row.specialty.setText(doctor.getSpecialty());
        // Each bind starts a new Glide load into the photo view, which replaces a recycled row's
        // earlier load.
        Glide.with(mContext).load(doctor.getPic()).into(row.photo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    public interface OnItemClickListener extends RowClickListener {
    }

    class ViewHolder extends RowHolder {
        ImageView photo;
        TextView name, title, department, hospital, specialty;

        ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_sdoctor_photo);
            name = (TextView) itemView.findViewById(R.id.tv_sdoctor_name);
            title = (TextView) itemView.findViewById(R.id.tv_sdoctor_title);
            department = (TextView) itemView.findViewById(R.id.tv_sdoctor_department);
            hospital = (TextView) itemView.findViewById(R.id.tv_sdoctor_hospital);
            specialty = (TextView) itemView.findViewById(R.id.tv_sdoctor_specialty);
        }
    }
}
