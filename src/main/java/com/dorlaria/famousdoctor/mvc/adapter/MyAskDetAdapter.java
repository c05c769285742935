/*
 * Flattens a consultation into a conversation: each question in mList becomes a 问 row followed by
 * one 答 row for each of its replies, in list order. getCount and row both rebuild this flat list
 * from mList on every call, so they always agree with the list's current contents. Example: two
 * questions, the first with two replies and the second with none, give rows 问, 答, 答, 问, count 4.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.UserQuestionDecListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询详情对话 (multi-type): a 问 row for each of the patient's questions, then an 答 row for
 * each of the doctor's replies to it.
 */
public class MyAskDetAdapter extends AskRowAdapter {

    private List<UserQuestionDecListData.ChildrenBean> mList;

    public MyAskDetAdapter(List<UserQuestionDecListData.ChildrenBean> mList, Context mContext) {
        super(mContext);
        this.mList = mList;
    }

    private List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        for (UserQuestionDecListData.ChildrenBean child : mList) {
            rows.add(new String[]{null, "问", child.getContent(), child.getPubtime()});
            // A null reply list just adds no 答 rows.
            if (child.getReply() != null) {
                for (UserQuestionDecListData.ChildrenBean.ReplyBean reply : child.getReply()) {
                    rows.add(new String[]{null, "答", reply.getRcontent(), reply.getRpubtime()});
                }
            }
        }
        return rows;
    }

    @Override
    protected int getCount() {
        return rows().size();
    }

    @Override
    protected String[] row(int position) {
        return rows().get(position);
    }

    public interface OnItemClickListener extends SDoctorAdapter.OnItemClickListener {
    }
}
