package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.DoctorMineServiceConsultList;

import java.util.List;

/**
 * 免费咨询列表: the patient, the consultation's question and its time.
 */
public class FreeConsultMsgAdapter extends AskRowAdapter {

    private List<DoctorMineServiceConsultList> mList;

    public FreeConsultMsgAdapter(Context mContext, List<DoctorMineServiceConsultList> mList) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected String[] row(int position) {
        DoctorMineServiceConsultList consult = mList.get(position);
        return new String[]{consult.getHeadphoto(), consult.getUsername(), consult.getContent(), consult.getPubtime()};
    }
}
