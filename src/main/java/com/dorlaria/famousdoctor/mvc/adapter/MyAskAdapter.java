package com.dorlaria.famousdoctor.mvc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserConsultData;

import java.util.List;

/**
 * 我的咨询列表 (doctor side): the doctor asked, the question and its time; no picture, as it is
 * given no context to load one.
 */
public class MyAskAdapter extends AskRowAdapter {

    private List<UserConsultData> mList;

    public MyAskAdapter(List<UserConsultData> mList) {
        // No context is kept, so rows are inflated with the parent's context.
        super(null);
        this.mList = mList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_row, parent, false));
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected String[] row(int position) {
        UserConsultData consult = mList.get(position);
        // The first entry, the picture, is null. Entries come in the order picture, name, text,
        // time, as the other AskRowAdapter subclasses fill them.
        return new String[]{null, consult.getDoctorname(), consult.getContent(), consult.getPubtime()};
    }
}
