/*
 * Clinics with the count and the total of their orders. Each row is item_doctor_order. The holder
 * caches four TextViews, and taps go to a listener of IndentAdapter's type.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.DoctorMineOrderListData;

import java.util.List;

/**
 * 医生订单列表: one row a clinic with the number and the sum of its orders, and the load-more footer.
 */
public class DoctorMineOrderIntentAdapter extends LoadMoreAdapter {

    /**
     * The caller's list, held by reference; getCount reads its size on every call.
     */
    private List<DoctorMineOrderListData> mList;
    private Context mContext;

    public DoctorMineOrderIntentAdapter(List<DoctorMineOrderListData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        // The ViewHolder finds its four TextViews once, so binding only sets their texts.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_doctor_order, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        DoctorMineOrderListData order = mList.get(position);
        row.name.setText(order.getHospitalname());
        row.address.setText(order.getHos_address());
        // The count is wrapped as 共N笔; for example, a count of 3 shows 共3笔.
        row.num.setText("共" + order.getNum() + "笔");
        // The amount is shown as returned, with no formatting; for example, 12.5 shows as ￥12.5.
        row.money.setText("￥" + order.getMoney());
    }

    /**
     * Accepts IndentAdapter's listener type and passes it to setRowClickListener.
     */
    public void setOnItemClickListener(IndentAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    class ViewHolder extends RowHolder {
        TextView name, address, num, money;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_order_hosname);
            address = (TextView) itemView.findViewById(R.id.tv_order_hosaddr);
            num = (TextView) itemView.findViewById(R.id.tv_order_num);
            money = (TextView) itemView.findViewById(R.id.tv_order_money);
        }
    }
}
