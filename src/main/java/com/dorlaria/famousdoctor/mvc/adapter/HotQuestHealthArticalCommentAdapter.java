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
import com.dorlaria.famousdoctor.bean.HptQuestionDecticalData;

import java.util.List;

/**
 * 热点问题评论: the commenter, the comment and its time.
 */
public class HotQuestHealthArticalCommentAdapter extends BaseAdapter {

    private List<HptQuestionDecticalData.DataBean.PinglunBean> mList;
    private Context mContext;

    public HotQuestHealthArticalCommentAdapter(List<HptQuestionDecticalData.DataBean.PinglunBean> mList, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ask_row, parent, false);
        }
        HptQuestionDecticalData.DataBean.PinglunBean comment = mList.get(position);
        Glide.with(mContext).load(comment.getHeadphoto()).into((ImageView) convertView.findViewById(R.id.iv_ask_photo));
        ((TextView) convertView.findViewById(R.id.tv_ask_name)).setText(comment.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_ask_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.tv_ask_time)).setText(comment.getPubtime());
        return convertView;
    }
}
