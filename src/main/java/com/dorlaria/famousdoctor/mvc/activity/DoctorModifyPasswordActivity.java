/*
 * Lets a signed-in doctor change the password. When the finish button is tapped, the three fields
 * are read with all spaces removed. They are sent to doctorModifyPassword together with the doctor
 * id and token from SPUtils. No check is made on the device, and the server's data.cstate string
 * picks a toast on the UI thread. On the success state, the login screen is started.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生端修改密码界面
 */

public class DoctorModifyPasswordActivity extends BaseActivity {

    private Button bt_finish_logout;
    private EditText et_old_pass, et_new_pass, et_confirm_pass;
    private ImageView iv_back;
    private LinearLayout ll_mine_modify_pass;
    private TextView tv_title;
    /**
     * doctorId and accesstion are read once in initView. The three password strings are set on
     * each tap, just before the request.
     */
    private String doctorId, accesstion, old_pass, new_pass, comfirm_pass;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_finish_logout:
                // replace removes every space, not only those at the ends: " a b " becomes "ab".
                old_pass = et_old_pass.getText().toString().replace(" ", "");
                new_pass = et_new_pass.getText().toString().replace(" ", "");
                comfirm_pass = et_confirm_pass.getText().toString()
                        .replace(" ", "");
                // Empty or mismatched entries are still sent. The server reports them through
                // cstate values such as oldno and diff.
                doctorModiftPass();
                break;

        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_modify_password_setting;
    }

    @Override
    public void initView(View view) {
        doctorId = SPUtils.getdoctorId(this);
        accesstion = SPUtils.getAssecToken(this);
        ll_mine_modify_pass = (LinearLayout) findViewById(R.id.ll_mine_modify_pass);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_finish_logout = (Button) findViewById(R.id.bt_finish_logout);
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_confirm_pass = (EditText) findViewById(R.id.et_confirm_pass);
        tv_title.setText("设置");
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        bt_finish_logout.setOnClickListener(this);
        ll_mine_modify_pass.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void doctorModiftPass() {
        // The strings read at tap time are passed in as arguments. Later edits to the inputs do
        // not change a request already sent.
        OkHttpRequest.getInstance().doctorModifyPassword(doctorId, old_pass, new_pass, comfirm_pass, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    // A code other than "1" ends here and shows no message.
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Declared final so that the Runnable below can read it.
                        final String state = data.getString("cstate");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each cstate value maps to its own message. uno asks the doctor
                                // to log in, oldno reports an empty old password, pserror a bad
                                // new format, diff a mismatch, olderror a wrong old password, and
                                // fail a failed change.
                                if ("uno".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "请登录!", Toast.LENGTH_SHORT).show();
                                }
                                if ("oldno".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "原密码不能为空!", Toast.LENGTH_SHORT).show();
                                }
                                if ("pserror".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "新密码格式不正确!", Toast.LENGTH_SHORT).show();
                                }
                                if ("diff".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
                                }
                                if ("olderror".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "原密码输入错误!", Toast.LENGTH_SHORT).show();
                                }
                                if ("fail".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                                }
                                if ("succeess".equals(state)) {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                    // After a successful change the login screen opens. finish is
                                    // not called, so this screen stays on the back stack.
                                    Intent intent = new Intent(DoctorModifyPasswordActivity.this, LoginTelNumActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(DoctorModifyPasswordActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    // Errors in reading or parsing the reply are only printed.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
