/*
 * Shows the about screen. The head text is set to 关于我们, the app name comes from the string
 * resources and the version from the package manager's entry for this package. The back row is the
 * only listener, and it closes the screen.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutFamousActivity extends BaseActivity {
    private LinearLayout ll_seainquiry_back;
    private TextView tv_about_name, tv_about_version;

    @Override
    public int bindLayout() {
        return R.layout.activity_about_famous;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_main_head)).setText("关于我们");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_about_name = (TextView) findViewById(R.id.tv_about_name);
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        tv_about_name.setText(getString(R.string.app_name));
        try {
            // Looks up this app's own package with no flags and reads versionName; a versionName
            // of 1.2 shows as 版本 1.2.
            tv_about_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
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
