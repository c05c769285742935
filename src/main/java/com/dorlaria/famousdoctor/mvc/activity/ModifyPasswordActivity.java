/*
 * Lets a logged-in user change their password: the user id and access token are read from SPUtils
 * in initView, and pressing the finish button collects the old, new and confirmation passwords,
 * strips spaces and sends all five values through OkHttpRequest.userModifyPassword. The reply is
 * parsed as JSON; only when its code is "1" is data.cstate read and mapped, on the UI thread, to a
 * toast, and success also opens LoginTelNumActivity. Checking the three passwords is left to the
 * server, which reports each problem through cstate.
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
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    private TextView tv_title;
    private Button bt_finish_logout;
    private LinearLayout ll_seainquiry_back, ll_mine_modify_pass;
    /**
     * Read once in initView; a token changed later while this screen is open is not picked up.
     */
    private String accesstion, userId;
    private EditText et_old_pass, et_new_pass, et_confirm_pass;
    private String old_pass, new_pass, comfirm_pass;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_password_setting;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.bt_finish_logout:
                // Only plain spaces are removed, e.g. " ab c " becomes "abc"; tabs and other
                // whitespace are sent as typed.
                old_pass = et_old_pass.getText().toString().replace(" ", "");
                new_pass = et_new_pass.getText().toString().replace(" ", "");
                comfirm_pass = et_confirm_pass.getText().toString().replace(" ", "");
                // The three fields are assigned just before the call, so the request always
                // carries what was in the inputs at the moment of the tap.
                userModiftPass();
                break;
        }
    }

    @Override
    public void initView(View view) {
        userId = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);
        ll_mine_modify_pass = (LinearLayout) findViewById(R.id.ll_mine_modify_pass);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        bt_finish_logout = (Button) findViewById(R.id.bt_finish_logout);
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_confirm_pass = (EditText) findViewById(R.id.et_confirm_pass);
        tv_title.setText("设置");
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        bt_finish_logout.setOnClickListener(this);
        ll_mine_modify_pass.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //用户修改密码
    private void userModiftPass() {

        // Argument order is user id, old, new, confirmation, token; the response handler below
        // does all the user feedback.
        OkHttpRequest.getInstance().userModifyPassword(userId, old_pass, new_pass, comfirm_pass, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A code other than "1" shows nothing; a missing data object or cstate key
                    // throws JSONException, which is only printed.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Declared final so the Runnable posted to the UI thread can read it.
                        final String state = jsonObject1.getString("cstate");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each known cstate has its own toast: not logged in, empty old
                                // password, bad new-password format, mismatch, wrong old password,
                                // failure, success.
                                if ("uno".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "请登录!", Toast.LENGTH_SHORT).show();
                                } else if ("oldno".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "原密码不能为空!", Toast.LENGTH_SHORT).show();
                                } else if ("pserror".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "新密码格式不正确!", Toast.LENGTH_SHORT).show();
                                } else if ("diff".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
                                } else if ("olderror".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "原密码输入错误!", Toast.LENGTH_SHORT).show();
                                } else if ("fail".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                                } else if ("success".equals(state)) {
                                    Toast.makeText(ModifyPasswordActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                    // The login screen is started but this activity is not
                                    // finished, so it stays on the back stack.
                                    Intent intent = new Intent(ModifyPasswordActivity.this, LoginTelNumActivity.class);
                                    startActivity(intent);
                                } else {
                                    // Any unrecognised cstate gets the same message as "fail".
                                    Toast.makeText(ModifyPasswordActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Catches anything else thrown while reading or parsing the body, so the
                    // callback never rethrows.
                    e.printStackTrace();
                }
            }
        });
    }

}
