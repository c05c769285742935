/*
 * One clinic's payments, one row per patient, bound by ListRowAdapter from
 * item_doctor_order_child. The spend time is passed through ToolsUtils.times before it is shown.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorMineOrderItemdeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 机构订单列表: one row a patient's payment at the clinic, who, how much and when.
 */
public class DoctorMineOrderItemDeticalHosAdapter extends ListRowAdapter<DoctorMineOrderItemdeticalData.Children> {

    public DoctorMineOrderItemDeticalHosAdapter(List<DoctorMineOrderItemdeticalData.Children> mList, Context mContext) {
        super(mList, mContext, R.layout.item_doctor_order_child);
    }

    /**
     * The spend time becomes a Long before it goes to ToolsUtils.times. If getSpendtime yields
     * text, anything that is not a decimal integer makes Long.valueOf throw NumberFormatException.
     */
    @Override
    protected void bind(View row, DoctorMineOrderItemdeticalData.Children order, int position) {
        ((TextView) row.findViewById(R.id.tv_child_name)).setText(order.getUsername());
        ((TextView) row.findViewById(R.id.tv_child_money)).setText("￥" + order.getMoney());
        ((TextView) row.findViewById(R.id.tv_child_time)).setText(ToolsUtils.times(Long.valueOf(order.getSpendtime())));
    }
}
