/*
 * Patients' comments on a clinic, bound by ListRowAdapter from item_doctor_comment. The time goes
 * through ToolsUtils.times.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserFindInqueryDeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 用户评价: one row a patient's comment on the clinic, with its name and time.
 */
public class InqueryDeticalUserCommentAdapter extends ListRowAdapter<UserFindInqueryDeticalData.Children2Bean> {

    /**
     * The wildcard lets lists of subclasses of Children2Bean be passed without copying.
     */
    public InqueryDeticalUserCommentAdapter(List<? extends UserFindInqueryDeticalData.Children2Bean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_doctor_comment);
    }

    /**
     * getPubtime must be decimal text that fits a long. Long.parseLong throws
     * NumberFormatException on null, empty or other text.
     */
    @Override
    protected void bind(View row, UserFindInqueryDeticalData.Children2Bean comment, int position) {
        ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.parseLong(comment.getPubtime())));
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
    }
}
