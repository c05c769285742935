/*
 * Shows a list of HealthCheckData entries as RecyclerView rows, each with a title and a
 * NiceSpinner filled from that entry's answerType list. mSelectedPosition keeps the chosen answer
 * index per row position. On rebind, a row with answers shows the stored answer or the placeholder
 * "请选择", and a row without answers gets a blank spinner. Choosing an answer reports row and answer
 * index to the listener set through setOnItemClickListener, records it in the map, and rebinds all
 * rows so every label is reapplied from the stored choices.
 */
package com.dorlaria.famousdoctor.health;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.Nickspinner.NiceSpinner;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthCheckData;

import java.util.LinkedHashMap;
import java.util.List;

public class HealthTestAnswerAdapter extends RecyclerView.Adapter{


    /**
     * The list is held by reference from the constructor, and a null list is treated as zero rows
     * by getItemCount.
     */
    private List<HealthCheckData> mList;
    private Context mContext;
    private OnItemClickListener mClickListener = null;
    /**
     * Row position -> index into that row's answerType list. For example, choosing the first
     * answer in row 4 stores 4 -> 0, which a later bind turns into answerType.get(0) as the label.
     */
    private LinkedHashMap<Integer, Integer> mSelectedPosition = new LinkedHashMap<>();

    public HealthTestAnswerAdapter(List<HealthCheckData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_health_test_answer_adapter, parent, false);
        // The holder captures the listener present at creation, so row taps on holders created
        // before setOnItemClickListener are not reported.
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder tHolder = (ViewHolder) holder;

        tHolder.tv_answer_title.setText(mList.get(position).getTitle());
        // A row with no answers empties the spinner, so a recycled one shows nothing of an earlier row.
        if (mList.get(position).getAnswerType().size() > 0){
            tHolder.nice_health_list.attachDataSource(mList.get(position).getAnswerType());
            boolean select = mSelectedPosition.containsKey(position);
            if (select) {
                // The stored index is used as-is against the current answerType list of this
                // position.
                tHolder.nice_health_list.setText(mList.get(position).getAnswerType().get(mSelectedPosition.get(position)));
            } else {
                tHolder.nice_health_list.setText("请选择");
            }
        } else {
            tHolder.nice_health_list.attachDataSource(mList.get(position).getAnswerType());
            tHolder.nice_health_list.setText("");
        }

        // The listener is replaced on each bind so a recycled holder reports the row position it
        // was most recently bound to.
        tHolder.nice_health_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // mClickListener is read at selection time, so a choice is stored and rows are
                // rebound only when a listener is set.
                if (mClickListener != null) {
                    mClickListener.onItemClick(tHolder.nice_health_list, position, pos);
                    mSelectedPosition.put(position, pos);
                    // Rebinding every row makes each spinner label match mSelectedPosition after
                    // the change.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal adapter positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_answer_title;
        TextView tv_show;
        NiceSpinner nice_health_list;

        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
            tv_answer_title = (TextView) itemView.findViewById(R.id.tv_answer_title);
            nice_health_list = (NiceSpinner) itemView.findViewById(R.id.nice_health_list);
        }

        @Override
        public void onClick(View view) {
            // A tap on the whole row reports the holder's position with a fixed child position of
            // 1.
            if (mListener != null) mListener.onItemClick(view, getPosition(), 1);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Spinner selections use this value immediately, while row taps use it only for holders
        // created after this call.
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * For spinner selections, parentPosition is the row and position is the chosen answer's
         * index.
         */
        void onItemClick(View view, int parentPosition, int position);
    }
}
