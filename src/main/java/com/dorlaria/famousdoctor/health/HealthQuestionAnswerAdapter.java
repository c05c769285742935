/*
 * Shows a list of KnowledgeQuestion entries as RecyclerView rows, each with the question text and
 * a NiceSpinner of that question's questionselect options. The chosen option index for each row
 * position is kept in mSelectedPosition. When a row is rebound, its spinner label shows the stored
 * option or the placeholder "请选择". Picking an option sends the row and option index to the
 * listener given to setOnItemClickListener, stores the choice, and then rebinds every row so the
 * labels follow the map.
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
import com.dorlaria.famousdoctor.bean.KnowledgeQuestion;

import java.util.LinkedHashMap;
import java.util.List;

public class HealthQuestionAnswerAdapter extends RecyclerView.Adapter{


    /**
     * The list is held by reference from the constructor, and a null list counts as zero rows in
     * getItemCount.
     */
    private List<KnowledgeQuestion> mList;
    private Context mContext;
    private OnItemClickListener mClickListener = null;
    /**
     * Maps a row position to the index of the chosen option in that row's questionselect list. For
     * example, picking the third option in row 2 stores 2 -> 2. Entries are keyed by position, not
     * by question.
     */
    private LinkedHashMap<Integer, Integer> mSelectedPosition = new LinkedHashMap<>();

    public HealthQuestionAnswerAdapter(List<KnowledgeQuestion> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_health_question_answer_adapter, parent, false);
        // The holder keeps the listener current at creation time, so row taps on holders created
        // before setOnItemClickListener report to nobody.
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder tHolder = (ViewHolder) holder;

        tHolder.tv_answer_title.setText(mList.get(position).getQuestion());
        if (mList.get(position).getQuestionselect().size() > 0){
            tHolder.nice_list.attachDataSource(mList.get(position).getQuestionselect());
            boolean select = mSelectedPosition.containsKey(position);
            if (select) {
                // With a stored entry 0 -> 1, row 0 shows questionselect.get(1) as its label.
                tHolder.nice_list.setText(mList.get(position).getQuestionselect().get(mSelectedPosition.get(position)));
            } else {
                tHolder.nice_list.setText("请选择");
            }
        }

        // A new spinner listener is set on every bind, so a recycled holder reports the position
        // it was last bound to, captured as the final position.
        tHolder.nice_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // mClickListener is read when the selection happens, so a choice is recorded only
                // if a listener is set by then.
                if (mClickListener != null) {
                    mClickListener.onItemClick(tHolder.nice_list, position, pos);
                    mSelectedPosition.put(position, pos);
                    // A full rebind reapplies every row's label from mSelectedPosition, including
                    // the row just changed.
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
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_answer_title;
        NiceSpinner nice_list;

        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
            tv_answer_title = (TextView) itemView.findViewById(R.id.tv_answer_title);
            nice_list = (NiceSpinner) itemView.findViewById(R.id.nice_list);
        }

        @Override
        public void onClick(View view) {
            // A tap on the row itself reports the holder's position with a fixed child position of
            // 1.
            if (mListener != null) mListener.onItemClick(view, getPosition(), 1);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * For spinner selections, parentPosition is the row and position is the chosen option's
         * index.
         */
        void onItemClick(View view, int parentPosition, int position);
    }
}
