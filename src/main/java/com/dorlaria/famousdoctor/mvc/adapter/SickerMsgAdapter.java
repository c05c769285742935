package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.DoctorMineSickerMessageListData;

import java.util.List;

/**
 * 患者消息列表: the patient, the question and its time.
 */
public class SickerMsgAdapter extends AskRowAdapter {

    private List<DoctorMineSickerMessageListData> mList;

    public SickerMsgAdapter(Context mContext, List<DoctorMineSickerMessageListData> mList) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected String[] row(int position) {
        DoctorMineSickerMessageListData message = mList.get(position);
        return new String[]{message.getHeadphoto(), message.getUsername(), message.getContent(), message.getPubtime()};
    }
}
