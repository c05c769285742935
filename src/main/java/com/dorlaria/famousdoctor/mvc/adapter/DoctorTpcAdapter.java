/*
 * Topic articles and the doctor's search results, drawn with item_doctor_news. Row filling sits in
 * the static bind so other adapters can fill the same layout. Taps use SDoctorAdapter's listener
 * type.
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
import com.dorlaria.famousdoctor.bean.DoctorHomeNewsDataList;

import java.util.List;

/**
 * 专题文章列表 (also the doctor's search results): the news rows, and the load-more footer.
 */
public class DoctorTpcAdapter extends LoadMoreAdapter {

    /**
     * The caller's list, held by reference; getCount reads its size on each call.
     */
    private List<DoctorHomeNewsDataList> mList;
    private Context mContext;

    public DoctorTpcAdapter(List<DoctorHomeNewsDataList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        // A plain RowHolder with no cached views; bind looks up the four views on every call.
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_doctor_news, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        // Delegates to the static bind, so this list and any other user of bind fill
        // item_doctor_news in the same way.
        bind(mContext, holder.itemView, mList.get(position));
    }

    /** Fills a row of item_doctor_news; ToplineAdapter shows the same rows. */
    static void bind(Context context, View row, DoctorHomeNewsDataList news) {
        ((TextView) row.findViewById(R.id.tv_news_title)).setText(news.getTitle());
        ((TextView) row.findViewById(R.id.tv_news_name)).setText(news.getPublishname());
        ((TextView) row.findViewById(R.id.tv_news_time)).setText(news.getPublishtime());
        // Glide loads the picture asynchronously, after the texts are set.
        Glide.with(context).load(news.getPic()).into((ImageView) row.findViewById(R.id.iv_news_pic));
    }

    /**
     * Accepts SDoctorAdapter's listener type and passes it to setRowClickListener.
     */
    public void setOnItemClickListener(SDoctorAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }
}
