package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthArticalDeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * Comments of a medical-news article: who wrote it, the text and when.
 */
public class DoctorArticalInfoDecticalCommAdapter extends ListRowAdapter<HealthArticalDeticalData.CommentList> {

    public DoctorArticalInfoDecticalCommAdapter(List<HealthArticalDeticalData.CommentList> mList, Context mContext) {
        super(mList, mContext, R.layout.item_health_comment);
    }

    @Override
    protected void bind(View row, HealthArticalDeticalData.CommentList comment, int position) {
        ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.valueOf(comment.getPubtime())));
    }
}
