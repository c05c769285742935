/*
 * Shows the user's orders, one row each with clinic name, amount in 元 and time, followed by the
 * load-more footer. A tap on a row is reported twice in a fixed order: first to the Callback1
 * given to the constructor, then, through RowHolder, to any listener set with
 * setOnItemClickListener. A long tap goes only to that listener.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserOrderDecticalListData;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 我的订单: one row an order (clinic, amount, time), and the load-more footer. A tap on a row goes
 * to callback1 with the row's index.
 */
public class MineOrderDeticalAdapter extends LoadMoreAdapter {

    private List<UserOrderDecticalListData> mList;
    private Context mContext;
    private Callback1 callback1;

    public MineOrderDeticalAdapter(List<UserOrderDecticalListData> mList, Context mContext, Callback1 callback1) {
        this.mList = mList;
        this.mContext = mContext;
        this.callback1 = callback1;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_order, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        UserOrderDecticalListData order = mList.get(position);
        row.name.setText(order.getHospitalname());
        row.money.setText(order.getSpendmoney() + "元");
        // As in the payment list, spendtime must parse as a long, or binding throws
        // NumberFormatException.
        row.time.setText(ToolsUtils.times(Long.parseLong(order.getSpendtime())));
    }

    /**
     * The listener is stored in LoadMoreAdapter's single shared slot, so setting it again replaces
     * the previous one.
     */
    public void setOnItemClickListener(IndentAdapter.OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    public interface Callback1 {
        void click(View v, int position);
    }

    class ViewHolder extends RowHolder {
        TextView name, money, time;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_order_name);
            money = (TextView) itemView.findViewById(R.id.tv_order_money);
            time = (TextView) itemView.findViewById(R.id.tv_order_time);
        }

        @Override
        public void onClick(View v) {
            // callback1 runs before super.onClick, so it sees the tap first. Both get the same
            // getAdapterPosition value, which is -1 (NO_POSITION) for a row removed before the
            // layout ran again.
            callback1.click(v, getAdapterPosition());
            super.onClick(v);
        }
    }
}
