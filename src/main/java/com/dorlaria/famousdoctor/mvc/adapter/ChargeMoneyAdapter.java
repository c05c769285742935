/*
 * Grid of top-up amounts, bound by ListRowAdapter from item_charge_money. The cell whose position
 * equals mPosition is drawn in the highlight colours.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;

import java.util.List;

/**
 * The amounts to top up, in a grid; the chosen one (setmPosition) is highlighted.
 */
public class ChargeMoneyAdapter extends ListRowAdapter<String> {
    /**
     * Starts at 0, so the first amount is highlighted until setmPosition is called.
     */
    private int mPosition;

    public ChargeMoneyAdapter(List<String> mList, Context mContext) {
        super(mList, mContext, R.layout.item_charge_money);
    }

    /**
     * This only stores the index. The highlight moves once the cells are bound again.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    protected void bind(View row, String money, int position) {
        TextView tv_money = (TextView) row.findViewById(R.id.tv_money);
        tv_money.setText(money);
        boolean chosen = position == mPosition;
        // Each branch sets both background and text colour, so a cell never keeps colours from a
        // previous bind.
        tv_money.setBackgroundColor(mContext.getResources().getColor(chosen ? R.color.main_color_text : R.color.background_tab_pressed));
        tv_money.setTextColor(mContext.getResources().getColor(chosen ? R.color.color_white : R.color.main_textColor));
    }
}
