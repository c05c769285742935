/*
 * Lets a doctor or a patient reset a forgotten password using a phone number and a texted
 * verification code. The launching intent's "tag" extra is read in initView. It picks doctor or
 * patient backgrounds, and later decides which server call the confirm button makes. The get-code
 * view starts a 60-second TimeCount that keeps it unclickable, then asks the server to send a
 * code, while the confirm button checks the two password fields locally before sending. Both reset
 * calls store the server's cstate answer in the shared state field, then on the main thread turn
 * it into a toast or, on success, the login screen.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CorrectPwdActivity extends BaseActivity {


    private Button btn_correct_comfrim;
    private EditText et_correct_newpwd;
    private EditText et_correct_confirm;
    private EditText et_correct_security;
    private EditText et_phone_login;
    private String phone;
    private String identifyCode;
    private String password;
    private String accesstion;
    private String comfirmPassword;
    /**
     * Holds the last cstate read from a reset response; it is written in the network callback and
     * read inside the runOnUiThread block that follows it.
     */
    private String state;
    /**
     * Starts as an empty string and is replaced in initView by the intent extra; widgetClick uses
     * "doctor".equals(tag), so any other value takes the patient path.
     */
    private String tag = "";
    private LinearLayout ll_backgroubd;
    private TextView tv_correct_gainsecurity;
    /**
     * Countdown that locks the get-code view; it is created in initView, so widgetClick relies on
     * initView having run first.
     */
    TimeCount time;
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
//          确认修改
            case R.id.btn_correct_confirm:
                // All four fields are read at click time; only the two password fields are checked
                // here, and phone and code go to the server as typed, with errors coming back as
                // cstate values such as pherror or cerror.
                phone = et_phone_login.getText().toString();
                identifyCode = et_correct_security.getText().toString();
                password = et_correct_newpwd.getText().toString();
                comfirmPassword = et_correct_confirm.getText().toString();
                // Emptiness is tested first, then equality: with "abc" and "abd" the mismatch
                // toast shows, with either field empty the invalid-password toast shows, and in
                // both cases no request is sent.
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(comfirmPassword)) {
                    if (comfirmPassword.equals(password)) {
                        if ("doctor".equals(tag)) {
                            // The verification code is passed for both code parameters, and the
                            // confirmed password goes as the new password, together with the
                            // stored access token.
                            doctorForgetPwd(phone, identifyCode, identifyCode, comfirmPassword,
                                    accesstion);
                        } else {
                            userForgetPwd(phone, identifyCode, identifyCode, comfirmPassword, accesstion);
                        }
                    } else {
                        Toast.makeText(this, "密码不一致!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "密码不合法!", Toast.LENGTH_SHORT).show();
                }

                break;
//            获取验证码
            case R.id.tv_correct_gainsecurity:
                phone = et_phone_login.getText().toString();
                // The countdown starts before the request and whatever its outcome, so the view
                // stays locked for the full 60 seconds even if sending fails.
                time.start();
                // The answer to the send-code request is only logged; the screen shows nothing
                // about whether a code was sent.
                OkHttpRequest.getInstance().obtainVertify(phone, ToolsUtils.assce, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                        try {
                            Log.d("lzwcode", response.body().string()+"");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        // On API 21 and above the window drops translucent bars and draws its own bar backgrounds,
        // and content is laid out under the status and navigation bars. The status bar is made
        // transparent, so the background set in initView shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_correct_pwd;
    }

    @Override
    public void initView(View view) {
        // The access token saved through SPUtils is read once here and reused for every reset
        // request from this screen.
        accesstion = SPUtils.getAssecToken(this);
        tag = getIntent().getStringExtra("tag");
        btn_correct_comfrim = (Button) findViewById(R.id.btn_correct_confirm);
        tv_correct_gainsecurity = (TextView) findViewById(R.id.tv_correct_gainsecurity);
        ll_backgroubd = (LinearLayout) findViewById(R.id.ll_correct_bg);
        // Tag "doctor" selects the doctor button drawable and bg_doctor; any other tag selects the
        // patient drawable and bg_sicker.
        if (tag.equals("doctor")) {
            btn_correct_comfrim.setBackgroundResource(R.drawable.button_seedet_selecter);
            tv_correct_gainsecurity.setBackgroundResource(R.drawable.button_seedet_selecter);
            ll_backgroubd.setBackgroundResource(R.mipmap.bg_doctor);
        } else {
            btn_correct_comfrim.setBackgroundResource(R.drawable.button_selecter);
            tv_correct_gainsecurity.setBackgroundResource(R.drawable.button_selecter);
            ll_backgroubd.setBackgroundResource(R.mipmap.bg_sicker);
        }
        et_phone_login = (EditText) findViewById(R.id.et_phone_login);
        et_correct_newpwd = (EditText) findViewById(R.id.et_correct_newpwd);
        et_correct_confirm = (EditText) findViewById(R.id.et_correct_confirm);
        et_correct_security = (EditText) findViewById(R.id.et_correct_security);
        // 60000 ms in total with 1000 ms ticks, so onTick runs about once a second for a minute.
        time = new TimeCount(60000, 1000);
        // The window's layout params are captured once and handed back to the window on every
        // layout change of the decor view.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * 医生忘记密码
     */
    private void doctorForgetPwd(String cnumber, String ccode, String codes, String cpass, String
            forgetaccessToken) {
        // Returns at once and handles the result only in the callback; a failed call reaches the
        // empty onFailure and shows nothing.
        OkHttpRequest.getInstance().doctorForgetPassword(cnumber, ccode, codes, cpass, forgetaccessToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read once as a string and parsed directly; a body that is not
                    // JSON, or one with no code key, throws into the catch blocks and no toast
                    // appears.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // State is updated only when the top-level code is "1"; the data object must
                    // then hold cstate, or getString throws JSONException.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        state = jsonObject1.getString("cstate");
                    }

                    // Toasts and starting the login activity are posted with runOnUiThread, so
                    // they run on the main thread whatever thread delivers the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each cstate is matched against fixed strings: "success" opens
                            // LoginTelNumActivity and finishes this screen, each listed error
                            // shows its own toast, and an unmatched value shows nothing.
                            if ("success".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CorrectPwdActivity.this, LoginTelNumActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("cerror".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "验证码不正确!", Toast.LENGTH_SHORT).show();
                            }
                            if ("pherror".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "手机号码不正确!", Toast.LENGTH_SHORT).show();
                            }
                            if ("fail".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                            }
                            if ("pserror".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "密码格式不正确!", Toast.LENGTH_SHORT).show();
                            }
                            if ("no".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "此用户不存在!", Toast.LENGTH_SHORT).show();
                            }

                            if ("1".equals(state)) {

                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param phone         手机号码
     * @param identifyCode  验证码
     * @param identifyCode2 重复验证码
     * @param password      密码
     * @param accesstoken   token
     */
    private void userForgetPwd(String phone, String identifyCode, String identifyCode2, String password, String
            accesstoken) {
        // Patient version of doctorForgetPwd: it calls userForgetPassword and maps the same cstate
        // values to the same toasts and the same success navigation.
        OkHttpRequest.getInstance().userForgetPassword(phone, identifyCode, identifyCode, comfirmPassword, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        state = jsonObject1.getString("cstate");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("success".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CorrectPwdActivity.this, LoginTelNumActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            if ("cerror".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "验证码不正确!", Toast.LENGTH_SHORT).show();
                            }
                            if ("pherror".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "手机号码不正确!", Toast.LENGTH_SHORT).show();
                            }
                            if ("fail".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                            }
                            if ("pserror".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "密码格式不正确!", Toast.LENGTH_SHORT).show();
                            }
                            if ("no".equals(state)) {
                                Toast.makeText(CorrectPwdActivity.this, "此用户不存在!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setListener() {
        // Registers this activity as the click listener; the ids of these two views are the two
        // cases switched on in widgetClick.
        btn_correct_comfrim.setOnClickListener(this);
        tv_correct_gainsecurity.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        /**
         * The total length and the tick spacing are passed straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends the label switches to the resend text and the view becomes
            // clickable again, ending the lock started in widgetClick.
            tv_correct_gainsecurity.setText("重新获取验证码");
            tv_correct_gainsecurity.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Clickability is cleared on every tick, so taps on the view are ignored for the whole
            // countdown.
            tv_correct_gainsecurity.setClickable(false);
            // Integer division truncates: with 45300 ms left the label shows (45).
            tv_correct_gainsecurity.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }
}
