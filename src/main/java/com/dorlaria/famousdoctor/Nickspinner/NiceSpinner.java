/*
 * Pairs the text view with a ListPopupWindow anchored to itself. attachDataSource supplies one
 * list that both feeds the popup's adapter and is read on a row click. A click formats the chosen
 * entry as the new text, closes the popup and then reports the position to the listener, if one is
 * set.
 */
package com.dorlaria.famousdoctor.Nickspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text that opens a drop-down list of its entries when tapped; picking one shows it as the text
 * and tells the OnItemSelectedListener.
 */
public class NiceSpinner extends TextView {

    /**
     * Starts empty, so a tap before attachDataSource opens nothing.
     */
    private List<String> items = new ArrayList<>();
    private ListPopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    /**
     * Turns the chosen entry into the text shown on the view.
     */
    private SpinnerTextFormatter spinnerTextFormatter = new SimpleSpinnerTextFormatter();

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items, the same list the adapter was built from, so the
                // text matches the tapped row.
                setText(spinnerTextFormatter.format(items.get(position)));
                popupWindow.dismiss();
                // The listener is optional; only onItemSelected is ever called, never
                // onNothingSelected.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.isEmpty()) {
                    popupWindow.show();
                }
            }
        });
    }

    public void attachDataSource(List<String> list) {
        // The caller's list itself is kept and backs both the adapter and the click lookup. The
        // current text is not changed here.
        items = list;
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
