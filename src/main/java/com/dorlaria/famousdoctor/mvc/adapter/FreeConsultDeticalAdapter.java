/*
 * Free-consultation thread. Each row shows one of the patient's messages and its time. Below it, a
 * nested RecyclerView lists that message's replies through FreeConsultListDeticalItemAdapter. A
 * new nested adapter is built on every bind, so a reused holder always shows the replies of the
 * message now in its place.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorFreeConsultDeticalData;

import java.util.List;

/**
 * 免费咨询对话: each of the patient's messages with its time and, nested, this doctor's replies;
 * the load-more footer last.
 */
public class FreeConsultDeticalAdapter extends LoadMoreAdapter {

    /**
     * The caller's list, held by reference; each entry carries its own reply list.
     */
    private List<DoctorFreeConsultDeticalData.ChildrenBean> mList;
    private Context mContext;

    public FreeConsultDeticalAdapter(List<DoctorFreeConsultDeticalData.ChildrenBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Accepts SDoctorAdapter's listener type and passes it to setRowClickListener.
     */
    public void setOnItemClickListener(SDoctorAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        // The holder caches the message text, the time and the nested list.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_doctor_sicker_msg_answer_question, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        // The message's own text and time go into the outer row.
        row.tv_answer.setText(mList.get(position).getContent());
        row.tv_time.setText(mList.get(position).getPubtime());
        // A RecyclerView lays out nothing without a layout manager, so one is set before the
        // adapter; the nested replies stack vertically.
        row.img_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Replacing the nested adapter on each bind drops whatever replies a recycled holder
        // showed before.
        row.img_rv.setAdapter(new FreeConsultListDeticalItemAdapter(mList.get(position).getReply(), mContext));
    }

    /**
     * Finds the three views once, when the row is created.
     */
    private class ViewHolder extends RowHolder {
        TextView tv_answer, tv_time;
        RecyclerView img_rv;

        ViewHolder(View itemView) {
            super(itemView);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_rv = (RecyclerView) itemView.findViewById(R.id.img_rv);
        }
    }
}
