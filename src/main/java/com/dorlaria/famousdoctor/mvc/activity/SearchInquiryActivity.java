/*
 * Hosts two pages in a ViewPager, the doctor fragment at index 0 and the clinic fragment at index
 * 1, with tab labels and indicator images above them. Search and area values from the launching
 * Intent are packed into a Bundle. Which fragments receive it and which page opens first depend on
 * whether a search name arrived and on the "fromcity" extra. Either fragment can report a chosen
 * county and city through `process` or `doctorprocess`. The back button returns them to the caller
 * as the activity result. `initVPager` runs from `doBusiness` and uses views found in `initView`.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.adapter.ViewPagerAdapter;
import com.dorlaria.famousdoctor.mvc.fragment.InquiryFragment;
import com.dorlaria.famousdoctor.mvc.fragment.SDoctorFragment;

import java.util.ArrayList;

/**
 * Implements both fragment callback interfaces so either page can push its county and city
 * selection into the same two fields.
 */
public class SearchInquiryActivity extends BaseActivity implements InquiryFragment.InquiryFragmentInterac, SDoctorFragment.SdoctorFragmentInterac {
    private ImageView iv_inquiry;
    private ImageView iv_search_doctor;
    private TextView tab02;
    private TextView tab01;
    private TextView[] titles;
    private ViewPager viewPager;
    private int lineWidth;
    private int offset = 0;
    private ImageView iv_company;
    private ImageView iv_personal;
    private ImageView ibtn_back;
    private String cityName;
    private String countyName;
    /**
     * Written by the page listener on every page change.
     */
    private int current_index = 0;
    private static final int TAB_COUNT = 2;
    private ArrayList<Fragment> orderList;
    private String searchname;
    private String searchtype;
    private LinearLayout ll_seainquiry_back;
    private String sectionType;
    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private String areaDistrist;
    private String areaId;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                // The result reuses the launching Intent, so its original extras go back along
                // with `countyName` and `cityName`.
                Intent intent = getIntent();
                Log.e("countyaaaa", cityName + countyName + intent.getStringExtra("fromcity"));
                // If no fragment has reported a county, the area passed in as "distrist" is
                // returned instead. Example: `countyName` is null, so the result's "countyName" is
                // `areaDistrist`.
                if (countyName == null || "".equals(countyName)) {
                    intent.putExtra("countyName", areaDistrist);
                } else {
                    intent.putExtra("countyName", countyName);
                }
                intent.putExtra("cityName", cityName);
                // Result code 0 is used whether or not a fragment reported a selection.
                setResult(0, intent);
                finish();
                break;
            case R.id.tv01:
                if (viewPager.getCurrentItem() != 0) { // 如果点的不是0，就切换到0
                    viewPager.setCurrentItem(0);
                    iv_search_doctor.setVisibility(View.VISIBLE);
                    iv_inquiry.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.tv02:
                if (viewPager.getCurrentItem() != 1) { // 如果当前不是1，就切换到1
                    viewPager.setCurrentItem(1);
                    iv_search_doctor.setVisibility(View.INVISIBLE);
                    iv_inquiry.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search_inquiry;
    }

    @Override
    public void initView(View view) {
        // Extras that are absent come back null and are put into the fragment Bundle as null.
        areaDistrist = getIntent().getStringExtra("distrist");
        areaId = getIntent().getStringExtra("areaId");
        searchtype = getIntent().getStringExtra("type");
        searchname = getIntent().getStringExtra("name");
        sectionType = getIntent().getStringExtra("section");
        viewPager = (ViewPager) findViewById(R.id.vPager);
        iv_inquiry = (ImageView) findViewById(R.id.iv_inquiry);
        iv_search_doctor = (ImageView) findViewById(R.id.iv_search_doctor);
        tab01 = (TextView) findViewById(R.id.tv01);
        tab02 = (TextView) findViewById(R.id.tv02);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
    }

    @Override
    public void setListener() {
        tab01.setOnClickListener(this);
        tab02.setOnClickListener(this);
        ll_seainquiry_back.setOnClickListener(this);
    }


    @Override
    public void doBusiness(Context mContext) {
        initVPager();
    }

    private void initImageView() {
        tab01.setTextColor(this.getResources().getColor(R.color.main_textColor));
        tab02.setTextColor(this.getResources().getColor(R.color.main_textColor));
        iv_inquiry.setVisibility(View.INVISIBLE);
        iv_search_doctor.setVisibility(View.INVISIBLE);
    }


    @Override
    public void process(String county, String city) {
        cityName = city;
        countyName = county;
        Log.e("sssss", county + city + "--------===========" + countyName + cityName);
    }

    @Override
    public void doctorprocess(String county, String city) {
        cityName = city;
        countyName = county;
    }


    private void initVPager() {
        Bundle bundle = new Bundle();
        bundle.putString("searchtype", searchtype);
        bundle.putString("searchname", searchname);
        bundle.putString("sectionType", sectionType);
        bundle.putString("areaId", areaId);
        bundle.putString("areaDistrist", areaDistrist);

        orderList = new ArrayList<Fragment>();
        getLayoutInflater();
        SDoctorFragment sDoctorFragment = new SDoctorFragment();
        InquiryFragment inquiryFragment = new InquiryFragment();
        // A non-empty search name means a search started this screen. `searchtype` "1" gives the
        // Bundle only to the doctor page and keeps page 0. Any other value gives it only to the
        // clinic page and opens page 1. Example: name "x" with type "2" gives the clinic fragment
        // the Bundle, and the pager starts on page 1.
        if (searchname != null && (!"".equals(searchname))) {    //从搜索跳转过来的
            if ("1".equals(searchtype)) {    //search doctor
                sDoctorFragment.setArguments(bundle);
                orderList.add(sDoctorFragment);
                orderList.add(inquiryFragment);
                viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), orderList));
            } else {        //search inquiry
                orderList.add(sDoctorFragment);
                orderList.add(inquiryFragment);
                viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), orderList));
                inquiryFragment.setArguments(bundle);
                viewPager.setCurrentItem(1);
                // Set by hand because the page-change listener is added only after this branch, so
                // the jump to page 1 above does not reach `onPageSelected`.
                iv_search_doctor.setVisibility(View.INVISIBLE);
                iv_inquiry.setVisibility(View.VISIBLE);
            }

        } else {
            if (getIntent() != null) {
                // Without a search name, "fromcity" equal to "inquery" opens page 1 with neither
                // fragment given the Bundle. Any other value gives both fragments the Bundle and
                // opens page 0.
                if ("inquery".equals(getIntent().getStringExtra("fromcity"))) {
                    // Clears both tabs first, then highlights the clinic tab, since the listener
                    // is not yet registered.
                    initImageView();
                    iv_inquiry.setVisibility(View.VISIBLE);
                    tab02.setTextColor(getResources().getColor(R.color.main_color_text));
                    orderList.add(sDoctorFragment);
                    orderList.add(inquiryFragment);
                    viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), orderList));
                    viewPager.setCurrentItem(1);
                } else {
                    inquiryFragment.setArguments(bundle);
                    sDoctorFragment.setArguments(bundle);
                    viewPager.setCurrentItem(0);
                    orderList.add(sDoctorFragment);
                    orderList.add(inquiryFragment);
                    viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), orderList));
                }

            }
        }
        Log.e("currentpage", viewPager.getCurrentItem() + "");

        // Tab order matches page order: `tab01` is page 0 and `tab02` is page 1.
        titles = new TextView[]{tab01, tab02};

        //让ViewPager缓存2个页面 缓存就是原来多少个 没有切换销毁的就是多少个
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both end here. All tab styling is reset first, then only the
                // selected tab's indicator and colour are set, so exactly one tab is highlighted.
                initImageView();
                switch (position) {
                    case 0:
                        iv_search_doctor.setVisibility(View.VISIBLE);
                        tab01.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;
                    case 1:
                        iv_inquiry.setVisibility(View.VISIBLE);
                        tab02.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;

                }
                current_index = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
