/*
 * Doctor settings screen with a back arrow and two rows. widgetClick routes by view id: back
 * closes the screen, the nickname row opens the nickname editor with the stored doctor name as an
 * extra, and the password row opens the password change screen.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.utils.SPUtils;

/**
 * 设置 of the doctor's "mine" tab: opens the nickname change, with the present name, and the
 * password change.
 */
public class DoctorSetActivity extends BaseActivity {
    private ImageView iv_back;
    private LinearLayout ll_doctor_set_nickname, ll_doctor_set_pass;

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_set;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_main_head)).setText("设置");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_doctor_set_nickname = (LinearLayout) findViewById(R.id.ll_doctor_set_nickname);
        ll_doctor_set_pass = (LinearLayout) findViewById(R.id.ll_doctor_set_pass);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        ll_doctor_set_nickname.setOnClickListener(this);
        ll_doctor_set_pass.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_doctor_set_nickname:
                Intent intent = new Intent(this, DoctorNickNameChangeActivity.class);
                // The stored name is read at tap time, so the editor receives any change made
                // since this screen opened; the extra key nickName must match the key the editor
                // reads.
                intent.putExtra("nickName", SPUtils.getdoctorName(this));
                startActivity(intent);
                break;
            case R.id.ll_doctor_set_pass:
                // Uses BaseActivity's class-only startActivity, since this screen needs no extras.
                startActivity(DoctorModifyPasswordActivity.class);
                break;
        }
    }
}
