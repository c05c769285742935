package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.adapter.ViewPagerAdapter;
import com.dorlaria.famousdoctor.mvc.fragment.FreeConsultFragment;
import com.dorlaria.famousdoctor.mvc.fragment.SickerMsgFragment;

import java.util.ArrayList;

/**
 * 我的服务: two pages, the patients' messages (tv01) and the free consultations (tv02).
 */
public class MyServiceActivity extends BaseActivity {
    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private LinearLayout ll_seainquiry_back;
    private TextView tv_title, tab01, tab02;
    private ImageView iv_sicker_msg, iv_free_consult;
    private TextView titles[];
    private ViewPager viewPager;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv01:
                viewPager.setCurrentItem(TAB_0);
                break;
            case R.id.tv02:
                viewPager.setCurrentItem(TAB_1);
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_service;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("我的服务");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tab01 = (TextView) findViewById(R.id.tv01);
        tab02 = (TextView) findViewById(R.id.tv02);
        iv_sicker_msg = (ImageView) findViewById(R.id.iv_sicker_msg);
        iv_free_consult = (ImageView) findViewById(R.id.iv_free_consult);
        titles = new TextView[]{tab01, tab02};
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        tab01.setOnClickListener(this);
        tab02.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        ArrayList<Fragment> listViews = new ArrayList<>();
        listViews.add(new SickerMsgFragment());
        listViews.add(new FreeConsultFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listViews));
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setCurrentItem(TAB_0);
        showTab(TAB_0);
    }

    private void showTab(int position) {
        for (int i = 0; i < titles.length; i++) {
            titles[i].setTextColor(getResources().getColor(i == position ? R.color.main_color_text : R.color.main_textColor));
        }
        iv_sicker_msg.setVisibility(position == TAB_0 ? View.VISIBLE : View.INVISIBLE);
        iv_free_consult.setVisibility(position == TAB_1 ? View.VISIBLE : View.INVISIBLE);
    }
}
