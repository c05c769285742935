/*
 * Lets the user pick a phone region from a fixed list and returns it to the caller. Two parallel
 * arrays hold the region names and their calling codes. initView joins them into display rows, and
 * a tap sends the matching pair back through setResult before closing.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;

/**
 * 选择国家和地区: the regions of the phone number; the one tapped goes back with result 1 as
 * "location" (its name) and "lCode" (its calling code).
 */
public class CityList extends BaseActivity {
    /**
     * LOCATIONS and CODES are matched by index, so they must keep the same length and order;
     * adding a region means adding to both.
     */
    private static final String[] LOCATIONS = {"中国大陆", "中国香港", "中国澳门", "中国台湾"};
    private static final String[] CODES = {"+86", "+852", "+853", "+886"};
    private LinearLayout ll_seainquiry_back;
    private ListView lv_city_list;

    @Override
    public int bindLayout() {
        return R.layout.activity_city_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        ((TextView) findViewById(R.id.tv_main_head)).setText("选择国家和地区");
        lv_city_list = (ListView) findViewById(R.id.lv_city_list);
        String[] rows = new String[LOCATIONS.length];
        for (int i = 0; i < rows.length; i++) {
            // Row 1, for example, reads 中国香港  +852, with two spaces between name and code.
            rows[i] = LOCATIONS[i] + "  " + CODES[i];
        }
        lv_city_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        lv_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("location", LOCATIONS[position]);
                intent.putExtra("lCode", CODES[position]);
                // Result code 1 is what the caller receives in onActivityResult. The back row
                // finishes without setting a result, so the caller gets the default canceled code.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
        }
    }
}
