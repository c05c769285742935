/*
 * Shows a payment history, one row each with the clinic's name, the amount followed by 元 and the
 * time of payment, with no footer and no tap handling. Rows use the same item_mine_order layout
 * and view ids as the order list.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.user.UserOrderListBean;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 支付明细: one row a payment (clinic, amount, time).
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private Context mContext;
    private List<UserOrderListBean.DataBean> mList;

    public ItemAdapter(Context mContext, List<UserOrderListBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserOrderListBean.DataBean payment = mList.get(position);
        holder.name.setText(payment.getHospitalname());
        // The amount is shown as given with 元 appended, e.g. 120 becomes "120元".
        holder.money.setText(payment.getSpendmoney() + "元");
        // spendtime must be a decimal number string, because Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric text and binding stops there. The
        // parsed number goes to ToolsUtils.times, whose text is shown.
        holder.time.setText(ToolsUtils.times(Long.parseLong(payment.getSpendtime())));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, money, time;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_order_name);
            money = (TextView) itemView.findViewById(R.id.tv_order_money);
            time = (TextView) itemView.findViewById(R.id.tv_order_time);
        }
    }
}
