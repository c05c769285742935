/*
 * Base for screens with two fragment pages in a ViewPager under two tab labels, plus a title and a
 * back row; subclasses give the layout and title to the constructor and the two fragments through
 * pages(). Tapping a tab label moves the pager, and the page-change listener calls showTab, which
 * colours the current tab's label, so taps and swipes take the same path. Subclasses can override
 * showTab to add their own tab markers, calling super to keep the colours.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A screen of two pages under the tabs tv01 and tv02, the shown page's tab highlighted:
 * MyStoreActivity and MyServiceActivity.
 */
public abstract class TwoPageActivity extends BaseActivity {
    /**
     * Page indexes, which are also the positions of tab01 and tab02 in titles.
     */
    protected static final int TAB_0 = 0;
    protected static final int TAB_1 = 1;
    private LinearLayout ll_seainquiry_back;
    private TextView tv_title, tab01, tab02;
    private TextView titles[];
    private ViewPager viewPager;
    private final int layout;
    private final String title;

    protected TwoPageActivity(int layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    /** The fragments of the two pages. */
    protected abstract Fragment[] pages();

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
        return layout;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText(title);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tab01 = (TextView) findViewById(R.id.tv01);
        tab02 = (TextView) findViewById(R.id.tv02);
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
        // pages() is called each time doBusiness runs, so new fragment instances are made; the
        // array should hold two pages to match the two tabs.
        ArrayList<Fragment> listViews = new ArrayList<>(Arrays.asList(pages()));
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listViews));
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setCurrentItem(TAB_0);
        // The first tab is coloured directly here rather than left to the listener.
        showTab(TAB_0);
    }

    protected void showTab(int position) {
        for (int i = 0; i < titles.length; i++) {
            // For position 1, tab02 gets main_color_text and tab01 gets main_textColor.
            titles[i].setTextColor(getResources().getColor(i == position ? R.color.main_color_text : R.color.main_textColor));
        }
    }
}
