package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.fragment.doctor.bean.DoctorArticalComment;

import java.util.List;

/**
 * 医生文章评论列表: one row a comment, the doctor's photo and name, the time and the text.
 */
public class DoctorHealthArticalCommentAdapter extends BaseAdapter {

    private List<DoctorArticalComment.DataBean.PinlunlistBean> mList;
    private Context mContext;

    public DoctorHealthArticalCommentAdapter(List<DoctorArticalComment.DataBean.PinlunlistBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_artical_comment, parent, false);
        }
        DoctorArticalComment.DataBean.PinlunlistBean comment = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getDoctorname());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getPubtime());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        Glide.with(mContext).load(comment.getPic()).into((ImageView) convertView.findViewById(R.id.iv_comment_photo));
        return convertView;
    }
}
