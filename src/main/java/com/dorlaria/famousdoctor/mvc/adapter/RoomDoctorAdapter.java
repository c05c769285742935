/*
 * Shows a doctor's articles as cards, each with its picture loaded by Glide and its title. The
 * row's own click handling reports a tap and its position to the listener set with
 * setOnItemClickListener, if there is one. Unlike the load-more lists it has no footer, so
 * positions map straight onto mList.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorHomeArticalScrollList;

import java.util.List;

/**
 * 医生首页横向文章列表: one card an article, its picture over its title.
 */
public class RoomDoctorAdapter extends RecyclerView.Adapter<RoomDoctorAdapter.ViewHolder> {

    private List<DoctorHomeArticalScrollList> mList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called, and taps before then are ignored.
     */
    private OnItemClickListener mClickListener;

    public RoomDoctorAdapter(List<DoctorHomeArticalScrollList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(mList.get(position).getTitle());
        Glide.with(mContext).load(mList.get(position).getPic()).into(holder.pic);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView pic;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder listens to the whole card, so a tap anywhere on it counts.
            itemView.setOnClickListener(this);
            pic = (ImageView) itemView.findViewById(R.id.iv_room_doctor);
            title = (TextView) itemView.findViewById(R.id.tv_room_doctor);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // Listeners get -1 (RecyclerView.NO_POSITION) for a card that was removed before
                // the layout ran again.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
