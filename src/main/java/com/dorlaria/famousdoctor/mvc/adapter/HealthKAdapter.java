/*
 * Health-life article list with a load-more footer. Each row uses item_health_artical, whose
 * ViewHolder caches the picture and three texts. Only the first picture of an article is shown.
 * Taps use SDoctorAdapter's listener type, and long presses are turned off in the holder.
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
import com.dorlaria.famousdoctor.bean.ActricalHealthList;

import java.util.List;

/**
 * 健康生活列表适配器: one row an article (picture, title, text, time), and the load-more footer.
 */
public class HealthKAdapter extends LoadMoreAdapter {

    /**
     * The caller's list, held by reference; getCount reads its size each time.
     */
    private List<ActricalHealthList> mList;
    private Context mContext;

    public HealthKAdapter(List<ActricalHealthList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        // The ViewHolder looks up the four views once, so binding only sets their contents.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health_artical, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        // The position indexes mList directly; an index past its end throws
        // IndexOutOfBoundsException.
        ActricalHealthList article = mList.get(position);
        row.title.setText(article.getTitle());
        row.content.setText(article.getContent());
        row.time.setText(article.getPublishtime());
        // Only the first URL of getPic is loaded. A null or empty picture list skips Glide, which
        // avoids get(0) on an empty list.
        if (article.getPic() != null && !article.getPic().isEmpty()) {
            Glide.with(mContext).load(article.getPic().get(0)).into(row.pic);
        }
    }

    /**
     * Accepts SDoctorAdapter's listener type and passes it to setRowClickListener.
     */
    public void setOnItemClickListener(SDoctorAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    /**
     * Caches the views of one row; it overrides RowHolder's long-press handling.
     */
    class ViewHolder extends RowHolder {
        ImageView pic;
        TextView title, content, time;

        ViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_artical_pic);
            title = (TextView) itemView.findViewById(R.id.tv_artical_title);
            content = (TextView) itemView.findViewById(R.id.tv_artical_content);
            time = (TextView) itemView.findViewById(R.id.tv_artical_time);
        }

        /** The article lists answer taps only: a long press is left to end as a tap. */
        @Override
        public boolean onLongClick(View v) {
            // Returning false reports the long press as unconsumed to the View.
            return false;
        }
    }
}
