/*
 * Settings screen with a back row and a row that opens ModifyPasswordActivity; its title is set in
 * code and it loads no data, so doBusiness stays empty.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;

/**
 * 设置 of the patient's "mine" tab: opens the password change.
 */
public class SetActivity extends BaseActivity {
    private LinearLayout ll_seainquiry_back, ll_set_modify_pass;

    @Override
    public int bindLayout() {
        return R.layout.activity_set;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_main_head)).setText("设置");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        ll_set_modify_pass = (LinearLayout) findViewById(R.id.ll_set_modify_pass);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        ll_set_modify_pass.setOnClickListener(this);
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
            case R.id.ll_set_modify_pass:
                // Uses the base class's startActivity(Class) helper; this screen does not finish,
                // so leaving the password change returns here.
                startActivity(ModifyPasswordActivity.class);
                break;
        }
    }
}
