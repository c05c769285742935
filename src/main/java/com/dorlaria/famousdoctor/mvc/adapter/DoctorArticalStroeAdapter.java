/*
 * List of the doctor's collected articles, drawn with the item_doctor_news layout. getCount
 * reports the size of the caller's list and onBindRow reads the entry at each position. Row taps
 * go to a listener of this class's own marker type through the inherited setRowClickListener.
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
import com.dorlaria.famousdoctor.bean.DoctorStoreArticalDataList;

import java.util.List;

/**
 * 收藏的文章列表: the collected articles as news rows, and the load-more footer.
 */
public class DoctorArticalStroeAdapter extends LoadMoreAdapter {

    /**
     * This is the caller's list, held by reference and not copied, so entries the caller adds are
     * counted on the next getCount.
     */
    private List<DoctorStoreArticalDataList.DataBean> mList;
    private Context mContext;

    public DoctorArticalStroeAdapter(List<DoctorStoreArticalDataList.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        // A plain RowHolder keeps no view references, so onBindRow looks up its four views on
        // every bind.
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_doctor_news, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as an index into mList; an index past its end throws
        // IndexOutOfBoundsException.
        DoctorStoreArticalDataList.DataBean artical = mList.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_news_title)).setText(artical.getTitle());
        ((TextView) row.findViewById(R.id.tv_news_name)).setText(artical.getPublishname());
        ((TextView) row.findViewById(R.id.tv_news_time)).setText(artical.getPublishtime());
        // Glide loads the picture asynchronously, so it may appear after the texts.
        Glide.with(mContext).load(artical.getPic()).into((ImageView) row.findViewById(R.id.iv_news_pic));
    }

    /**
     * The listener is passed on to the inherited setRowClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    /**
     * An empty marker interface, so callers can name this adapter's listener type; all of its
     * methods come from RowClickListener.
     */
    public interface OnItemClickListener extends RowClickListener {
    }
}
