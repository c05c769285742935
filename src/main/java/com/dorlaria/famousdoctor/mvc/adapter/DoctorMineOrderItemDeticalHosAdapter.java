package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorMineOrderItemdeticalData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 机构订单列表: one row a patient's payment at the clinic, who, how much and when.
 */
public class DoctorMineOrderItemDeticalHosAdapter extends BaseAdapter {

    private List<DoctorMineOrderItemdeticalData.Children> mList;
    private Context mContext;

    public DoctorMineOrderItemDeticalHosAdapter(List<DoctorMineOrderItemdeticalData.Children> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_order_child, parent, false);
        }
        DoctorMineOrderItemdeticalData.Children order = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_child_name)).setText(order.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_child_money)).setText("￥" + order.getMoney());
        ((TextView) convertView.findViewById(R.id.tv_child_time)).setText(ToolsUtils.times(Long.valueOf(order.getSpendtime())));
        return convertView;
    }
}
