/*
 * Comments on a doctor's article. ListRowAdapter inflates item_doctor_artical_comment for each
 * comment, and bind fills in the name, the time, the text and the photo.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.fragment.doctor.bean.DoctorArticalComment;

import java.util.List;

/**
 * 医生文章评论列表: one row a comment, the doctor's photo and name, the time and the text.
 */
public class DoctorHealthArticalCommentAdapter extends ListRowAdapter<DoctorArticalComment.DataBean.PinlunlistBean> {

    /**
     * The layout must hold the three comment TextViews and iv_comment_photo that bind looks up.
     */
    public DoctorHealthArticalCommentAdapter(List<DoctorArticalComment.DataBean.PinlunlistBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_doctor_artical_comment);
    }

    @Override
    protected void bind(View row, DoctorArticalComment.DataBean.PinlunlistBean comment, int position) {
        ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getDoctorname());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(comment.getPubtime());
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        // The photo is loaded asynchronously by Glide, so the texts show before the picture.
        Glide.with(mContext).load(comment.getPic()).into((ImageView) row.findViewById(R.id.iv_comment_photo));
    }
}
