package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.DoctorMineSickerMessageListData;

import java.util.List;

/**
 * 患者消息列表: the patient, the question and its time, as MyQuestionAdapter shows them.
 */
public class SickerMsgAdapter extends MyQuestionAdapter {

    public SickerMsgAdapter(Context mContext, List<DoctorMineSickerMessageListData> mList) {
        super(mList, mContext);
    }
}
