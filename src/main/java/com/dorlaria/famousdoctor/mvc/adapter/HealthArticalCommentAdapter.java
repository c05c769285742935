/*
 * Comments on a health article, bound by ListRowAdapter from item_health_comment. The publish time
 * goes through ToolsUtils.times.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.ActicalHealthDecDataOne;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * Comments of a health article: who wrote it, the text and when.
 */
public class HealthArticalCommentAdapter extends ListRowAdapter<ActicalHealthDecDataOne.CommentslistBean> {

    /**
     * The wildcard accepts lists of any subclass of CommentslistBean, as
     * DoctorArticalInfoDecticalCommAdapter passes.
     */
    public HealthArticalCommentAdapter(List<? extends ActicalHealthDecDataOne.CommentslistBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_health_comment);
    }

    /**
     * The publish time becomes a Long before ToolsUtils.times. Text that is not a decimal integer
     * makes Long.valueOf throw NumberFormatException.
     */
    @Override
    protected void bind(View row, ActicalHealthDecDataOne.CommentslistBean comment, int position) {
        ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.valueOf(comment.getPubtime())));
    }
}
