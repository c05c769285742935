/*
 * Adapts a list of reply entries to a BaseAdapter for list-style views. Each row shows an entry's
 * content and publish time, plus a nested RecyclerView of that entry's replies built with
 * UserHomeMyAskDoctorDeticalItemAdapter. It uses the convertView and tag pattern: child views are
 * looked up once, when a row is first inflated, and reused afterwards. The nested adapter is
 * rebuilt on every getView call.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserHomeMyAskDoctorReplyDeticalData;

import java.util.List;

public class AnswerQuestionAdapter extends BaseAdapter {

    private List<UserHomeMyAskDoctorReplyDeticalData.DataBean.ChildrenBean> mList;
    private Context mContext;
    private UserHomeMyAskDoctorDeticalItemAdapter userHomeMyAskDoctorDeticalItemAdapter;

    public AnswerQuestionAdapter(List<UserHomeMyAskDoctorReplyDeticalData.DataBean.ChildrenBean> mList, Context mContext) {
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
        // The position doubles as the id, so an entry's id changes if entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate one, cache its children in a holder and store the holder as the
        // tag. Otherwise the holder is read back from the tag of the reused view.
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_sicker_msg_answer_question,null);
            holder = new ViewHolder();
            holder.tv_answer = convertView.findViewById(R.id.tv_answer);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.img_rv = convertView.findViewById(R.id.img_rv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The layout manager and nested adapter are created fresh even for recycled rows, so a
        // reused row always switches to the replies of the current position.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.img_rv.setLayoutManager(manager);
        userHomeMyAskDoctorDeticalItemAdapter = new UserHomeMyAskDoctorDeticalItemAdapter(mList.get(position).getReply(),mContext);
        holder.tv_answer.setText(mList.get(position).getContent());
        holder.tv_time.setText(mList.get(position).getPubtime());
        holder.img_rv.setAdapter(userHomeMyAskDoctorDeticalItemAdapter);
        return convertView;
    }
    /**
     * Caches the three child views of one row, so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView tv_answer;
        TextView tv_time;
        RecyclerView img_rv;
    }
}
