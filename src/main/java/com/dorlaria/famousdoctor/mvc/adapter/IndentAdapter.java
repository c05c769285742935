/*
 * Clinic names with a load-more footer, drawn from item_indent. Its OnItemClickListener is also
 * the listener type of DoctorMineOrderIntentAdapter.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * 订单列表: one row a clinic's name, and the load-more footer. The other order lists take its click
 * listener type.
 */
public class IndentAdapter extends LoadMoreAdapter {

    /**
     * The caller's list of clinic names, held by reference.
     */
    private List<String> mList;
    private Context mContext;

    public IndentAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        // A plain RowHolder; onBindRow looks up the name view on every bind.
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_indent, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_indent_hosname)).setText(mList.get(position));
    }

    /**
     * The listener is passed to the inherited setRowClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    /**
     * An empty marker interface whose methods come from RowClickListener.
     */
    public interface OnItemClickListener extends RowClickListener {
    }
}
