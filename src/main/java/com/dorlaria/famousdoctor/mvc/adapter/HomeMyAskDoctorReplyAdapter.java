/*
 * Doctors who answered the user's question. Each entry becomes the four strings that AskRowAdapter
 * binds.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.HomeMyAskQuestionDoctorReplyDataList;

import java.util.List;

/**
 * 回答我的问题的医生: each doctor with the latest reply.
 */
public class HomeMyAskDoctorReplyAdapter extends AskRowAdapter {

    /**
     * The caller's list, held by reference; getCount reads its size each time.
     */
    private List<HomeMyAskQuestionDoctorReplyDataList> mList;

    public HomeMyAskDoctorReplyAdapter(List<HomeMyAskQuestionDoctorReplyDataList> mList, Context mContext) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected String[] row(int position) {
        HomeMyAskQuestionDoctorReplyDataList doctor = mList.get(position);
        // The order must match AskRowAdapter: picture, name, text, time. A null picture hides the
        // photo view.
        return new String[]{doctor.getPic(), doctor.getDoctorname(), doctor.getContent(), doctor.getPubtime()};
    }
}
