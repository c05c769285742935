/*
 * The doctor's main screen: a two-page ViewPager holding the home and mine fragments, with a
 * bottom bar of two tabs. Tab taps and page swipes both call restartBotton, which marks both tabs
 * unchecked, and then highlight the tab for the current page, so the bar and the pager stay in
 * step. initView builds the fragment list and doBusiness hands it to the adapter and attaches the
 * page listener, so doBusiness relies on initView having run first. Pressing back twice within two
 * seconds clears stored data and ends the process.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.fragment.DoctorHomeFragment;
import com.dorlaria.famousdoctor.mvc.fragment.DoctorMineFragment;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainDoctorActivity extends BaseActivity {
    private ViewPager viewPager;
    private List<View> views;
    /**
     * Order fixes the page indexes: 0 is home and 1 is mine, the same numbers widgetClick and
     * onPageSelected use.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private LinearLayout ll_doctor_home, ll_doctor_mine;
    private DoctorHomeFragment doctorHomeFragment;
    private DoctorMineFragment doctorMineFragment;

    private ImageView iv_doctor_home, iv_doctor_mine;
    private TextView tv_doctor_home, tv_doctor_mine;

    private FragmentAdapter mFragmentAdapter;





    @Override
    public int bindLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar takes the same color resource that onPageSelected uses for the
            // selected tab's text.
            window.setStatusBarColor(getResources().getColor(R.color.color_text_wages));
        }
        return R.layout.activity_doctor_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ll_doctor_home = (LinearLayout) findViewById(R.id.ll_doctor_home);
        ll_doctor_mine = (LinearLayout) findViewById(R.id.ll_doctor_mine);
        iv_doctor_home = (ImageView) findViewById(R.id.iv_doctor_home);
        iv_doctor_mine = (ImageView) findViewById(R.id.iv_doctor_mine);
        tv_doctor_home = (TextView) findViewById(R.id.tv_doctor_home);
        tv_doctor_mine = (TextView) findViewById(R.id.tv_doctor_mine);
        viewPager = (ViewPager) findViewById(R.id.vp_doctor_content);
        doctorHomeFragment = new DoctorHomeFragment();
        doctorMineFragment = new DoctorMineFragment();
        mFragmentList.add(doctorHomeFragment);
        mFragmentList.add(doctorMineFragment);
    }

    @Override
    public void setListener() {
        ll_doctor_home.setOnClickListener(this);
        ll_doctor_mine.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit of 3 exceeds the two pages, so once both fragments are created neither is torn
        // down when switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mFragmentAdapter);
        viewPager.setCurrentItem(0);
        // The page listener is attached only below, after setCurrentItem(0), so the first tab is
        // highlighted by hand here instead of through onPageSelected.
        restartBotton();
        iv_doctor_home.setImageResource(R.mipmap.dhomecheck);
        tv_doctor_home.setTextColor(getResources().getColor(R.color.color_text_wages));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Positions are only 0 or 1; any other position would leave both tabs unchecked.
                restartBotton();
                switch (position) {
                    case 0:
                        iv_doctor_home.setImageResource(R.mipmap.dhomecheck);
                        tv_doctor_home.setTextColor(getResources().getColor(R.color.color_text_wages));
                        break;
                    case 1:
                        iv_doctor_mine.setImageResource(R.mipmap.dminecheck);
                        tv_doctor_mine.setTextColor(getResources().getColor(R.color.color_text_wages));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Resetting first means only the tapped tab stays highlighted. When the page actually
        // changes, setCurrentItem fires onPageSelected, which resets again and re-highlights with
        // the color resource instead of the literal used here; tapping the tab already shown keeps
        // the literal.
        restartBotton();
        switch (v.getId()) {
            case R.id.ll_doctor_home://首页
                iv_doctor_home.setImageResource(R.mipmap.dhomecheck);
                tv_doctor_home.setTextColor(0xffff764c);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_doctor_mine://我的
                iv_doctor_mine.setImageResource(R.mipmap.dminecheck);
                tv_doctor_mine.setTextColor(0xffff764c);
                viewPager.setCurrentItem(1);

                break;
        }
    }

    /**
     * 重置按钮
     */
    private void restartBotton() {
        iv_doctor_home.setImageResource(R.mipmap.dhomeuncheck);
        iv_doctor_mine.setImageResource(R.mipmap.dmineuncheck);
        //将按钮下方的文字设置为灰色
        tv_doctor_home.setTextColor(0xff717171);
        tv_doctor_mine.setTextColor(0xff717171);
    }


    /**
     * Serves fragments by position from the list passed in and reports its size as the page count,
     * here two.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // The empty list from the field initializer is replaced by the caller's list
            // reference.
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

    /**
     * Starting at 0 means the first back press always shows the toast, since the current time is
     * far more than 2000 ms past the epoch.
     */
    private long exitTime = 0;

    /**
     * 手机Back监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //判断两次点击之间是否超过两秒
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // Example: presses at t and t+1500 ms exit; presses at t and t+2500 ms show the
                // toast again and restart the two-second window from the second press.
                ToastUtils.showToastShort(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                //将数据清除并退出程序
                SPUtils.clear(MainDoctorActivity.this);
                // Order: stored data is cleared first, then this activity and finishAll, then
                // System.exit(0) ends the process.
                finish();
                finishAll();
                System.exit(0);
            }
            // Consuming the back key stops the default handling from closing the screen on the
            // first press.
            return true;
        }
        // Other keys, and the back key's ACTION_UP, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
