package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * A popup's list: one name a row (item_pop_text); the chosen one (setmPosition) is highlighted.
 */
public abstract class PopTextAdapter<T> extends ListRowAdapter<T> {
    /**
     * -1 highlights no row.
     */
    private int mPosition = -1;

    protected PopTextAdapter(Context mContext, List<T> mList) {
        super(mList, mContext, R.layout.item_pop_text);
    }

    /** The name the row of item shows. */
    protected abstract String name(T item);

    /**
     * Does not redraw. Rows already shown keep their colour until the list rebinds them.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    protected void bind(View row, T item, int position) {
        TextView name = (TextView) row.findViewById(R.id.tv_pop_name);
        name.setText(name(item));
        // The colour is set on every bind, so a recycled row never keeps the highlight.
        name.setTextColor(mContext.getResources().getColor(position == mPosition ? R.color.main_color_text : R.color.text_color));
    }
}
