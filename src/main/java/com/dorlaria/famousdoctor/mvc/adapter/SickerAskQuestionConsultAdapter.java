/*
 * Lists the patient's consultations for AskRowAdapter, each row built from one entry as the
 * doctor's picture, the doctor's name, the question and its time, in that array order. The context
 * is passed to the base class.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.UserConsultData;

import java.util.List;

/**
 * 我的咨询列表: the doctor asked, the question and its time.
 */
public class SickerAskQuestionConsultAdapter extends AskRowAdapter {

    private List<UserConsultData> mList;

    public SickerAskQuestionConsultAdapter(List<UserConsultData> mList, Context mContext) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected String[] row(int position) {
        UserConsultData consult = mList.get(position);
        return new String[]{consult.getPic(), consult.getDoctorname(), consult.getContent(), consult.getPubtime()};
    }
}
