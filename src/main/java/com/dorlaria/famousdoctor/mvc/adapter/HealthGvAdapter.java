/*
 * The Health tab grid, one cell per HealthGBean, bound by ListRowAdapter from item_health_gv.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthGBean;

import java.util.List;

/**
 * The Health tab's grid: one cell a feature, its icon, title and subtitle.
 */
public class HealthGvAdapter extends ListRowAdapter<HealthGBean> {

    /**
     * An Activity is a Context, so it goes straight to the superclass.
     */
    public HealthGvAdapter(List<HealthGBean> mList, Activity mContext) {
        super(mList, mContext, R.layout.item_health_gv);
    }

    /**
     * getImg is used as a drawable resource id and set synchronously, with no network load.
     */
    @Override
    protected void bind(View row, HealthGBean bean, int position) {
        ((ImageView) row.findViewById(R.id.iv_health_gv_img)).setImageResource(bean.getImg());
        ((TextView) row.findViewById(R.id.tv_health_gv_title)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.tv_health_gv_subtitle)).setText(bean.getSubtitle());
    }
}
