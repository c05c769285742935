/*
 * Shows the images attached to a patient's question as a RecyclerView list with one row per bitmap
 * and no footer. Each row's holder forwards clicks to the listener set through
 * setOnItemClickListener. The listener is captured when a holder is created, so it must be set
 * before the rows are built.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * 这里是患者问病的图片列表适配器
 *
 */

public class SickerAskImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Bitmap> mList;
    private Context mContext;
    private final int TYPE_ITEM = 1; // 普通Item View
    private final int TYPE_FOOTER = 2; // 底部FootView
    private OnItemClickListener mClickListener = null;

    public SickerAskImgListAdapter(List<Bitmap> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null, because the size is read without a check.
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sicker_ask_img_list_adapter, parent, false);
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder Holder = (ViewHolder) holder;
        // The stored bitmap is shown as is, with no decoding or scaling here.
        Holder.iv_img_photo.setImageBitmap(mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img_photo;
        TextView tv_good_name,tv_goods_num,tv_order_price;
        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            iv_img_photo = (ImageView) itemView.findViewById(R.id.iv_img_photo);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click does nothing instead of failing.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
