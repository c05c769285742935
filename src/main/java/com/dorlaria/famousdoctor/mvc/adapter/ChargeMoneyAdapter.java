package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * The amounts to top up, in a grid; the chosen one (setmPosition) is highlighted.
 */
public class ChargeMoneyAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private int mPosition;

    public ChargeMoneyAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_charge_money, parent, false);
        }
        TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        tv_money.setText(mList.get(position));
        boolean chosen = position == mPosition;
        tv_money.setBackgroundColor(mContext.getResources().getColor(chosen ? R.color.main_color_text : R.color.background_tab_pressed));
        tv_money.setTextColor(mContext.getResources().getColor(chosen ? R.color.color_white : R.color.main_textColor));
        return convertView;
    }
}
