package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserFindDoctorDeticalDataList;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 患者评价: one row a patient's comment on the doctor, with its name and time.
 */
public class UserFindDoctorDeticalSickerCommentAdapter extends ListRowAdapter<UserFindDoctorDeticalDataList.ChildrenBean> {

    public UserFindDoctorDeticalSickerCommentAdapter(List<UserFindDoctorDeticalDataList.ChildrenBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_doctor_comment);
    }

    @Override
    protected void bind(View row, UserFindDoctorDeticalDataList.ChildrenBean comment, int position) {
        ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(ToolsUtils.times(Long.parseLong(comment.getPubtime())));
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
    }
}
