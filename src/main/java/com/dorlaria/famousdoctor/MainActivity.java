/*
 * Shows three tab pages in a ViewPager and keeps the bottom bar in step with the page.
 * BaseActivity calls initView, setListener and doBusiness in that order, so views and fragments
 * exist before listeners and the adapter are attached. Taps on the bar only move the pager, and
 * the pager's page-change callback repaints the bar, so both routes share one highlight path.
 * Results for two request codes are passed on to the same HomeFragment instance that sits in the
 * pager.
 */
package com.dorlaria.famousdoctor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.fragment.HealthFragment;
import com.dorlaria.famousdoctor.mvc.fragment.HomeFragment;
import com.dorlaria.famousdoctor.mvc.fragment.MineFragment;
import com.dorlaria.famousdoctor.utils.Android_O_Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient home screen: the tab fragments in a ViewPager, with a bottom bar whose icon and text
 * mark the current page. The home tab asks for the install permission (request 291) and opens the
 * install settings (request 1005) through this activity, so their results are handed on to it.
 */
public class MainActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * The list order fixes the page indices used by widgetClick and onPageSelected: 0 is home, 1
     * is health and 2 is mine.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private static final int INSTALL_PACKAGES_REQUEST = 291;
    /**
     * Kept as a field so that forwarded results reach the very instance that was added to
     * mFragmentList.
     */
    private HomeFragment homeFragment;
    private LinearLayout ll_home;
    private ImageView iv_home;
    private TextView tv_home;
    private LinearLayout ll_health;
    private ImageView iv_health;
    private TextView tv_health;
    private LinearLayout ll_mine;
    private ImageView iv_mine;
    private TextView tv_mine;

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public View bindView() {
        // Returning null makes BaseActivity inflate bindLayout() instead.
        return null;
    }

    @Override
    public void initView(View view) {
        // The view parameter is not used; findViewById works here because BaseActivity sets the
        // content view before calling initView.
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        tv_home = (TextView) findViewById(R.id.tv_home);
        ll_health = (LinearLayout) findViewById(R.id.ll_health);
        iv_health = (ImageView) findViewById(R.id.iv_health);
        tv_health = (TextView) findViewById(R.id.tv_health);
        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // The fragments are added in page order, and the list must be filled before doBusiness
        // hands it to the adapter.
        homeFragment = new HomeFragment();
        mFragmentList.add(homeFragment);
        mFragmentList.add(new HealthFragment());
        mFragmentList.add(new MineFragment());
    }

    @Override
    public void setListener() {
        // Each bar item uses the activity as its listener, so BaseActivity.onClick routes the tap
        // to widgetClick.
        ll_home.setOnClickListener(this);
        ll_health.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // A limit of 3 is more than the two other pages, so all three fragments stay loaded when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
        viewPager.setCurrentItem(0);
        // The listener is only added below, so the first selection of page 0 is highlighted by
        // hand here.
        restartBotton();
        iv_home.setImageResource(R.mipmap.homecheck);
        tv_home.setTextColor(getResources().getColor(R.color.main_color_text));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // All tabs are reset first so that only the selected one is highlighted; a
                // position outside 0 to 2 would leave every tab unchecked.
                restartBotton();
                switch (position) {
                    case 0:
                        iv_home.setImageResource(R.mipmap.homecheck);
                        tv_home.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;
                    case 1:
                        iv_health.setImageResource(R.mipmap.healthcheck);
                        tv_health.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;
                    case 2:
                        iv_mine.setImageResource(R.mipmap.minecheck);
                        tv_mine.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only the pager is moved here; the bar is repainted by onPageSelected.
        switch (v.getId()) {
            case R.id.ll_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_health:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_mine:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is forwarded; any other result stops at the super call.
        if (requestCode == INSTALL_PACKAGES_REQUEST) {
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code defined in Android_O_Permission is passed on to the home fragment.
        if (requestCode == Android_O_Permission.INSTALL_PERMISSION_REQUEST) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 重置按钮
     */
    private void restartBotton() {
        // Sets every tab to its unchecked icon and tab_color; callers then highlight the chosen
        // tab.
        iv_home.setImageResource(R.mipmap.homeuncheck);
        tv_home.setTextColor(getResources().getColor(R.color.tab_color));
        iv_health.setImageResource(R.mipmap.healthuncheck);
        tv_health.setTextColor(getResources().getColor(R.color.tab_color));
        iv_mine.setImageResource(R.mipmap.mineuncheck);
        tv_mine.setTextColor(getResources().getColor(R.color.tab_color));
    }

    /**
     * Pages are served straight from the list it is given; the reference is kept rather than
     * copied, so the count and items follow that list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // The position runs from 0 to getCount() - 1, which indexes the shared fragment list.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
