/*
 * Shows the list of departments in a RecyclerView with one extra footer row after the last
 * department. getItemCount adds one to the list size, getItemViewType marks that last position as
 * the footer, and onCreateViewHolder and onBindViewHolder pick the layout and data by that type.
 * Both holder types forward row clicks to the listener held in mClickListener. Each holder
 * captures the listener when it is created, so setOnItemClickListener has to be called before the
 * rows are first built.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.RoomBean;

import java.util.List;

/**
 * 科室适配器
 */

public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomBean> mList;
    private Context mContext;
    private OnItemClickListener mClickListener = null;

    private final int TYPE_ITEM = 1; // 普通Item View
    private final int TYPE_FOOTER = 2; // 底部FootView

    //为适配器绑定数据
    public RoomAdapter(List<RoomBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Only the last position is the footer. For example, with 3 departments the count is 4, so
     * position 3 returns TYPE_FOOTER and positions 0 to 2 return TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个位置是FootView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so the item layout's own root layout parameters are not
            // applied by a parent here, unlike the footer below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_room, null);
            holder = new ViewHolder(view, mClickListener);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_home_section_layout, parent, false);
            holder = new FootViewHolder(view, mClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder tHolder = (ViewHolder) holder;
            // Position indexes mList directly, which is in range because data rows only occupy
            // positions 0 to size minus 1.
            tHolder.content.setText(mList.get(position).getRoom());
            tHolder.roomImg.setImageResource(mList.get(position).getRoomImg());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.iv_home_item_footer.setImageResource(R.mipmap.toall);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing at all, not even the footer, while an empty list still shows
        // the footer alone (count 1).
        return mList == null ? 0 : mList.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 这是一个接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        TextView content;
        ImageView roomImg;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            content = (TextView) itemView.findViewById(R.id.tv_room);
            roomImg = (ImageView) itemView.findViewById(R.id.iv_room);

        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, 0 to size minus 1 for department rows.
            mListener.onItemClick(v, getPosition());
        }
    }

    /**
     * 底部FootView布局
     */
    private class FootViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_home_item_foter;
        ImageView iv_home_item_footer;
        private OnItemClickListener mListener;
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
            tv_home_item_foter = (TextView) itemView.findViewById(R.id.tv_home_item_foter);
            iv_home_item_footer = (ImageView) itemView.findViewById(R.id.iv_home_item_footer);
        }

        @Override
        public void onClick(View v) {
            // For the footer the reported position equals mList.size(), which lets the listener
            // tell it apart from department rows.
            mListener.onItemClick(v, getPosition());
        }

    }
}
