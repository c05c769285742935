/*
 * Shows a list of clinics, one row each with its name, address, phone and first picture, followed
 * by the load-more footer that LoadMoreAdapter adds after the last row. LoadMoreAdapter asks
 * getCount for the row count and calls onCreateRow and onBindRow only for non-footer positions, so
 * position here always indexes mList. Taps on a row reach the listener given to
 * setOnItemClickListener through RowHolder.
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
import com.dorlaria.famousdoctor.bean.InquireDataInfoList;

import java.util.List;

/**
 * 机构列表适配器: one row a clinic, and the load-more footer; taps go to a
 * SDoctorAdapter.OnItemClickListener.
 */
public class InquiryAdapter extends LoadMoreAdapter {

    private List<InquireDataInfoList> mList;
    private Context mContext;

    public InquiryAdapter(List<InquireDataInfoList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inquiry, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateRow is the only place rows are made, and it always makes
        // this ViewHolder.
        ViewHolder row = (ViewHolder) holder;
        InquireDataInfoList clinic = mList.get(position);
        row.name.setText(clinic.getHospitalname());
        row.address.setText(clinic.getHos_address());
        row.phone.setText(clinic.getHos_phone());
        // Only the first picture of hos_pic is shown; a null or empty list skips the Glide load.
        if (clinic.getHos_pic() != null && clinic.getHos_pic().size() > 0) {
            Glide.with(mContext).load(clinic.getHos_pic().get(0)).into(row.picture);
        }
    }

    /**
     * Takes the doctor list's listener type, which extends RowClickListener, so one listener class
     * serves both lists.
     */
    public void setOnItemClickListener(SDoctorAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    class ViewHolder extends RowHolder {
        ImageView picture;
        TextView name, address, phone;

        ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_inquiry_pic);
            name = (TextView) itemView.findViewById(R.id.tv_inquiry_name);
            address = (TextView) itemView.findViewById(R.id.tv_inquiry_address);
            phone = (TextView) itemView.findViewById(R.id.tv_inquiry_phone);
        }
    }
}
