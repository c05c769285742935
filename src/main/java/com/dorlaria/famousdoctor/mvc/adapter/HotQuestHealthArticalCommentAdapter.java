/*
 * Comments on a hot question, using item_ask_row inside ListRowAdapter. Each row gets the
 * commenter's photo, name, comment and time.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HptQuestionDecticalData;

import java.util.List;

/**
 * 热点问题评论: the commenter, the comment and its time.
 */
public class HotQuestHealthArticalCommentAdapter extends ListRowAdapter<HptQuestionDecticalData.DataBean.PinglunBean> {

    public HotQuestHealthArticalCommentAdapter(List<HptQuestionDecticalData.DataBean.PinglunBean> mList, Context mContext) {
        // This is the same layout as AskRowAdapter, bound by view id here.
        super(mList, mContext, R.layout.item_ask_row);
    }

    @Override
    protected void bind(View row, HptQuestionDecticalData.DataBean.PinglunBean comment, int position) {
        // Unlike AskRowAdapter, the photo view is never hidden; Glide is asked for every
        // headphoto.
        Glide.with(mContext).load(comment.getHeadphoto()).into((ImageView) row.findViewById(R.id.iv_ask_photo));
        ((TextView) row.findViewById(R.id.tv_ask_name)).setText(comment.getUsername());
        ((TextView) row.findViewById(R.id.tv_ask_content)).setText(comment.getContent());
        ((TextView) row.findViewById(R.id.tv_ask_time)).setText(comment.getPubtime());
    }
}
