package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import java.util.List;

/**
 * The star ratings of the star popup; the chosen one (setmPosition) is highlighted.
 */
public class StarPopAdapter extends PopTextAdapter<String> {

    public StarPopAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected String name(String stars) {
        return stars;
    }
}
