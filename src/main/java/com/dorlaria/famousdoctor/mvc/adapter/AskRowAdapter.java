/*
 * Base for list screens whose rows all use item_ask_row. A subclass gives the row count through
 * getCount and gives four strings per row through row(position). onBindRow copies those strings
 * into the holder that onCreateRow built. The holder looks up its views once, when the row is
 * created, and every later bind reuses them. Taps go through the inherited setRowClickListener.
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

/**
 * 问答列表: one row (item_ask_row) a question, consultation, doctor or message, and the load-more
 * footer. A row shows a picture (none for null), a name, a text and a time.
 */
public abstract class AskRowAdapter extends LoadMoreAdapter {

    /**
     * Used both to inflate rows and as the Glide context for the photos.
     */
    protected Context mContext;

    protected AskRowAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /** The picture, name, text and time of a row. */
    protected abstract String[] row(int position);

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ask_row, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateRow here always creates this ViewHolder; a subclass that
        // overrides onCreateRow must keep returning it.
        ViewHolder row = (ViewHolder) holder;
        // Index 0 is the picture URL, 1 the name, 2 the text and 3 the time. An array shorter than
        // four throws ArrayIndexOutOfBoundsException.
        String[] texts = row(position);
        // Visibility is set on every bind, not only when hiding, so a reused holder that hid its
        // photo shows it again for a row that has one.
        row.photo.setVisibility(texts[0] == null ? View.GONE : View.VISIBLE);
        if (texts[0] != null) {
            Glide.with(mContext).load(texts[0]).into(row.photo);
        }
        row.name.setText(texts[1]);
        row.content.setText(texts[2]);
        row.time.setText(texts[3]);
    }

    /**
     * Accepts SDoctorAdapter's listener type and hands it to the inherited row-click handling.
     */
    public void setOnItemClickListener(SDoctorAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    class ViewHolder extends RowHolder {
        ImageView photo;
        TextView name, content, time;

        ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_ask_photo);
            name = (TextView) itemView.findViewById(R.id.tv_ask_name);
            content = (TextView) itemView.findViewById(R.id.tv_ask_content);
            time = (TextView) itemView.findViewById(R.id.tv_ask_time);
        }
    }
}
