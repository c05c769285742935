/*
 * A login entry screen where the user picks a role (patient or doctor), optionally picks a region
 * from CityList, and types a phone number before moving on to NextLoginActivity with the role and
 * number. Tapping a role restyles both role tabs, the Next button and the page background, and
 * swaps the tab heights so the chosen one stands taller. The chosen role lives in tag until Next
 * is pressed. The region arrives later through onActivityResult and only updates two labels.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;

public class LoginTelNumActivity extends BaseActivity {

    private LinearLayout ll_tellocation;
    private EditText et_telnum;
    private Button btn_next;
    private TextView tv_location, tv_location_code;

    /**
     * Request code 0 ties the CityList launch in widgetClick to the check in onActivityResult.
     */
    private final int REQUEST_CODE = 0;

    private String phone;
    private TextView tv_sicker;
    private TextView tv_doctor;
    private LinearLayout ll_login;
    /**
     * params starts as tv_doctor's layout params and params1 as tv_sicker's; both role cases
     * always give params to tv_sicker and params1 to tv_doctor, so the selected tab ends at height
     * 100 px and the other at 98 px.
     */
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams params1;

    /**
     * Defaults to the patient role, so pressing Next without tapping a role sends "sicker"; the
     * only other value set is "doctor".
     */
    private String tag = "sicker";
    private TextView tv_register;


    @Override
    public int bindLayout() {
        // On Lollipop and later the layout is drawn under the status and navigation bars and the
        // status bar is made transparent, so the role-specific background shows behind it; older
        // versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        tv_doctor = (TextView) findViewById(R.id.tv_login_doctor);
        tv_sicker = (TextView) findViewById(R.id.tv_login_sicker);
        tv_register = (TextView) findViewById(R.id.tv_register);
        ll_tellocation = (LinearLayout) findViewById(R.id.ll_login_tellocation);
        et_telnum = (EditText) findViewById(R.id.et_login_telnum);
        btn_next = (Button) findViewById(R.id.btn_login_next);
        tv_location = (TextView) findViewById(R.id.tv_login_location);
        tv_location_code = (TextView) findViewById(R.id.tv_login_telcode);
        // These casts require both role tabs to sit directly inside a LinearLayout, or a
        // ClassCastException is thrown here.
        params = (LinearLayout.LayoutParams) tv_doctor.getLayoutParams();
        params1 = (LinearLayout.LayoutParams) tv_sicker.getLayoutParams();
    }

    @Override
    public void setListener() {
        // Registers the activity as listener for exactly the five views whose ids widgetClick
        // switches on.
        ll_tellocation.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_sicker.setOnClickListener(this);
        tv_doctor.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login_tellocation://所属地区
                Intent intent = new Intent(this, CityList.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_login_next://下一步
                // Spaces are removed so spaced input such as "138 0000 0000" passes as one number;
                // only an empty result is rejected, and length and characters are not checked
                // here.
                phone = et_telnum.getText().toString().replace(" ", "");
                if (phone == null || "".equals(phone)) {
                    Toast.makeText(this, "手机号不可为空!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(this, NextLoginActivity.class);
                    // NextLoginActivity receives the role under "tag" and the stripped number
                    // under "phone".
                    i.putExtra("tag", tag);
                    i.putExtra("phone", phone);
                    startActivity(i);
                }
                break;
            case R.id.tv_login_sicker://病人
                // Patient role: shows the register link again and resets its text, undoing the
                // doctor case's GONE.
                tag = "sicker";
                tv_sicker.setBackgroundResource(R.drawable.login_sicker_selecter);
                tv_doctor.setBackgroundResource(R.drawable.logincheck_selecter);
                btn_next.setBackgroundResource(R.drawable.login_sicker_selecter);
                ll_login.setBackgroundResource(R.mipmap.bg_sicker);
                params.height = 100;
                params1.height = 98;
                tv_sicker.setLayoutParams(params);
                tv_doctor.setLayoutParams(params1);
                tv_register.setVisibility(View.VISIBLE);
                tv_register.setText("注册");
                break;
            case R.id.tv_login_doctor://医生
                // Doctor role: the register link is set GONE so it also gives up its space in the
                // layout.
                tag = "doctor";
                tv_sicker.setBackgroundResource(R.drawable.logincheck_selecter);
                btn_next.setBackgroundResource(R.drawable.login_selecter);
                tv_doctor.setBackgroundResource(R.drawable.login_selecter);
                ll_login.setBackgroundResource(R.mipmap.bg_doctor);
                params.height = 98;
                params1.height = 100;
                tv_sicker.setLayoutParams(params);
                tv_doctor.setLayoutParams(params1);
                tv_register.setVisibility(View.GONE);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on this request updates the labels; a cancelled pick (result code 0)
        // leaves the previous region in place.
        if (resultCode == 1 && requestCode == REQUEST_CODE) {
            String location = data.getStringExtra("location");
            String lCode = data.getStringExtra("lCode");
            tv_location.setText(location);
            tv_location_code.setText(lCode);

        }
    }
}
