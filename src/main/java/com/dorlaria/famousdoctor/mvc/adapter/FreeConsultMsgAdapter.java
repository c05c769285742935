package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.DoctorMineServiceConsultList;

import java.util.List;

/**
 * 免费咨询列表: the patient, the consultation's question and its time, as MyQuestionAdapter shows them.
 */
public class FreeConsultMsgAdapter extends MyQuestionAdapter {

    /**
     * The context comes first and the list second, the reverse of the MyQuestionAdapter
     * constructor it calls.
     */
    public FreeConsultMsgAdapter(Context mContext, List<DoctorMineServiceConsultList> mList) {
        super(mList, mContext);
    }
}
