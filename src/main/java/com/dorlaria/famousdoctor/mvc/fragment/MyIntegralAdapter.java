package com.dorlaria.famousdoctor.mvc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.UserDepositData;
import com.dorlaria.famousdoctor.mvc.adapter.LoadMoreAdapter;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.util.List;

/**
 * 积分记录: one row a money record, a top-up (+) or a payment (-), and the load-more footer.
 */
public class MyIntegralAdapter extends LoadMoreAdapter {

    private List<UserDepositData> mList;

    public MyIntegralAdapter(List<UserDepositData> mList) {
        this.mList = mList;
    }

    @Override
    protected int getCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRow(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myintegral, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        UserDepositData record = mList.get(position);
        row.title.setText(record.getTitle());
        row.money.setText(("1".equals(record.getType()) ? "+" : "-") + record.getMoney());
        row.time.setText(ToolsUtils.times(Long.parseLong(record.getTime())));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setRowClickListener(listener);
    }

    public interface OnItemClickListener extends RowClickListener {
    }

    class ViewHolder extends RowHolder {
        TextView title, money, time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_integral_title);
            money = (TextView) itemView.findViewById(R.id.tv_integral_money);
            time = (TextView) itemView.findViewById(R.id.tv_integral_time);
        }
    }
}
