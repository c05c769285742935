/*
 * Shows a list of strings in the platform's one-line row.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A list of texts, one row each.
 */
public class HealthDetCommAdapter extends ListRowAdapter<String> {

    /**
     * The root of simple_list_item_1 is itself a TextView, so bind casts the row directly.
     */
    public HealthDetCommAdapter(List<String> mList, Context mContext) {
        super(mList, mContext, android.R.layout.simple_list_item_1);
    }

    @Override
    protected void bind(View row, String text, int position) {
        ((TextView) row).setText(text);
    }
}
