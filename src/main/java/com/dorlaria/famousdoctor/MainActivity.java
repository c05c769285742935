package com.dorlaria.famousdoctor;

import android.content.Context;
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
import com.dorlaria.famousdoctor.mvc.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient home screen: the tab fragments in a ViewPager, with a bottom bar whose icon and text
 * mark the current page.
 */
public class MainActivity extends BaseActivity {
    private ViewPager viewPager;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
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
        return null;
    }

    @Override
    public void initView(View view) {
        ll_health = (LinearLayout) findViewById(R.id.ll_health);
        iv_health = (ImageView) findViewById(R.id.iv_health);
        tv_health = (TextView) findViewById(R.id.tv_health);
        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        mFragmentList.add(new HealthFragment());
        mFragmentList.add(new MineFragment());
    }

    @Override
    public void setListener() {
        ll_health.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
        viewPager.setCurrentItem(0);
        restartBotton();
        iv_health.setImageResource(R.mipmap.healthcheck);
        tv_health.setTextColor(getResources().getColor(R.color.main_color_text));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                restartBotton();
                switch (position) {
                    case 0:
                        iv_health.setImageResource(R.mipmap.healthcheck);
                        tv_health.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;
                    case 1:
                        iv_mine.setImageResource(R.mipmap.minecheck);
                        tv_mine.setTextColor(getResources().getColor(R.color.main_color_text));
                        break;
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_health:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_mine:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 重置按钮
     */
    private void restartBotton() {
        iv_health.setImageResource(R.mipmap.healthuncheck);
        tv_health.setTextColor(getResources().getColor(R.color.tab_color));
        iv_mine.setImageResource(R.mipmap.mineuncheck);
        tv_mine.setTextColor(getResources().getColor(R.color.tab_color));
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
