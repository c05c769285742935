/*
 * Shows a list of drawable resource ids as images in a RecyclerView and reports taps through an
 * optional OnItemClickListener. Each ViewHolder copies the listener reference when it is created.
 * A listener set later reaches only holders created after that call; earlier ones keep the
 * previous listener or null.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

public class HealthAdapter extends RecyclerView.Adapter{

    private List<Integer> mList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; while it is null, taps do nothing.
     */
    private OnItemClickListener mClickListener = null;

    public HealthAdapter(List<Integer> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_health,null);
        return new ViewHolder(view,mClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder tHolder = (ViewHolder)holder;
        // Each list value goes straight to setImageResource, so every element must be a valid
        // drawable resource id.
        tHolder.iv_content.setImageResource(mList.get(position));

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        return mList  == null ? 0 : mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mListener;
        ImageView iv_content;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            //为ItemView设置监听器
            itemView.setOnClickListener(this);
            iv_content = itemView.findViewById(R.id.iv_health);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // reflects the holder's current place.
                mListener.onItemClick(view,getPosition());
            }
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Reaches only holders created after this call, because each holder copies mClickListener
        // in its constructor.
        mClickListener = listener;
    }
}
