package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView's or GridView's adapter: one row of the given layout an item of the list, filled by bind.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {

    protected List<? extends T> mList;
    protected Context mContext;
    private int layout;

    protected ListRowAdapter(List<? extends T> mList, Context mContext, int layout) {
        this.mList = mList;
        this.mContext = mContext;
        this.layout = layout;
    }

    /** Fills row with item, the list's entry at position. */
    protected abstract void bind(View row, T item, int position);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so the ids of later items shift when an item is added or removed
        // before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back holding the previous item's contents, so bind must set every
        // view it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        bind(convertView, mList.get(position), position);
        return convertView;
    }
}
