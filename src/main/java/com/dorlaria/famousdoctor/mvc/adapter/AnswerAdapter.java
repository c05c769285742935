/*
 * Shows a list of answer entries in a RecyclerView. Each row gets the entry's publish time and
 * content text, plus a nested RecyclerView that lists that entry's replies through
 * DoctorSickerMsgItemAnswerReplyAdapter. The adapter keeps the caller's list reference, so the row
 * count follows that list's current size.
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
import com.dorlaria.famousdoctor.bean.SickerMsgDeticalAnswerListData;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {

    Context context;
    /**
     * Read by position in onBindViewHolder and sized in getItemCount, so it must be non-null.
     */
    List<SickerMsgDeticalAnswerListData.ChildrenBean> list;
    /**
     * Holds only the nested adapter built by the latest bind; each bind replaces it.
     */
    DoctorSickerMsgItemAnswerReplyAdapter imgAdapter;

    public AnswerAdapter(Context context, List<SickerMsgDeticalAnswerListData.ChildrenBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AnswerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_doctor_sicker_msg_answer_question, parent, false));
    }

    @Override
    public void onBindViewHolder(AnswerAdapter.MyViewHolder holder, int position) {
        // A new layout manager and a new reply adapter are set on every bind, so a recycled row
        // shows the replies of its new position and not those of the row it last held.
        holder.imgRv.setLayoutManager(new LinearLayoutManager(context));
        imgAdapter = new DoctorSickerMsgItemAnswerReplyAdapter(list.get(position).getReply(), context);
        holder.imgRv.setAdapter(imgAdapter);
        holder.tv_time.setText(list.get(position).getPubtime());
        holder.tv_answer.setText(list.get(position).getContent());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_answer, tv_text_type_text, tv, tv_time;

        RecyclerView imgRv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Only these three views are looked up; they are the ones onBindViewHolder fills.
            imgRv = itemView.findViewById(R.id.img_rv);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_answer = itemView.findViewById(R.id.tv_answer);
        }
    }

}
