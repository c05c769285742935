package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.NearInqueryItemDeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 用户评价 of a nearby clinic: one row a patient's comment, with its name and time.
 */
public class NearInqueryIntroduceAdapter extends ListRowAdapter<NearInqueryItemDeticalData.Children2Bean> {

    public NearInqueryIntroduceAdapter(List<NearInqueryItemDeticalData.Children2Bean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_doctor_comment);
    }

    @Override
    protected void bind(View row, NearInqueryItemDeticalData.Children2Bean comment, int position) {
        ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.parseLong(comment.getPubtime())));
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
    }
}
