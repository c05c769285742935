/*
 * Logs a patient or a doctor in with a code sent by SMS to the phone number passed in the starting
 * intent. The intent's "tag" picks the role: "doctor" gives the doctor backgrounds and the doctor
 * login request, and any other value gives the patient ones. Tapping the resend text starts a
 * 60-second lock and asks the server to send a code, and the login button posts the typed code.
 * Each login callback parses the JSON reply, stores the profile through SPUtils on success, and
 * posts the reply's state to the handler. The handler shows a toast and, on "success", opens that
 * role's main screen and closes this one.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.MainActivity;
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

/**
 * 短信登录界面
 */

public class SecurityLoginActivity extends BaseActivity {
    private EditText et_login_telnum;
    private LinearLayout ll_login_security;
    private Button btn_login_security;
    /**
     * Role chosen by the caller: exactly "doctor" selects the doctor flow, and any other value
     * selects the patient flow.
     */
    private String tag = "";
    private TextView tv_login_pwd;
    private TextView tv_gainsecurity;
    /**
     * Starts as the intent's number and is read again from the shown text each time a code is
     * requested.
     */
    private String phone;
    private String vertifyCode;
    private TextView tv_login_next;
    /**
     * The code the user typed, with spaces removed; both login requests send it.
     */
    private String userVertifyCode;
    private String id = "";
    /**
     * Patient reply state from data.codestate, such as "success", "nohave" or "error"; the handler
     * turns it into a toast.
     */
    private String state;
    private String docstate;
    private TimeCount time;
    /**
     * Access token read from SPUtils; only the doctor login sends it, while the patient requests
     * use ToolsUtils.assce.
     */
    private String accesstion;
    private String doctorid;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Spaces are stripped from the typed code, so "12 34" is sent as "1234". An empty
            // entry only shows a toast and sends no request.
            case R.id.btn_login_security:
                userVertifyCode = et_login_telnum.getText().toString().replace(" ", "");
                if (userVertifyCode == null || "".equals(userVertifyCode)) {
                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if ("doctor".equals(tag)) {
                        doctorVertifyLogin();
                    } else {
                        userVertifyLogin();
                    }
                }
                break;
            // Closing this screen returns to whichever screen opened it.
            case R.id.tv_login_pwd:
                finish();
                break;
            case R.id.tv_gainsecurity:
                // The number comes from the displayed text with its spaces stripped, so "123 4567"
                // is sent as "1234567".
                phone = tv_login_next.getText().toString().replace(" ", "");
                // The timer starts before the request, so the text is locked at once, whether or
                // not the request then succeeds.
                time.start();
                Log.e("lzwusercode", phone+"");
                OkHttpRequest.getInstance().obtainVertify(phone, ToolsUtils.assce, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The code comes by SMS; the reply carries nothing to keep.
                        response.close();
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
        // On API 21 and later the status bar is made transparent and the layout is drawn behind
        // the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_security_login;
    }

    @Override
    public void initView(View view) {
        // Both extras come from the caller. The "tag" value also decides the backgrounds set
        // below.
        tag = getIntent().getStringExtra("tag");
        phone = getIntent().getStringExtra("phone");
        accesstion = SPUtils.getAssecToken(this);
        et_login_telnum = (EditText) findViewById(R.id.et_login_telnum);
        ll_login_security = (LinearLayout) findViewById(R.id.ll_login_security);
        btn_login_security = (Button) findViewById(R.id.btn_login_security);
        tv_login_pwd = (TextView) findViewById(R.id.tv_login_pwd);
        tv_gainsecurity = (TextView) findViewById(R.id.tv_gainsecurity);
        tv_login_next = (TextView) findViewById(R.id.tv_login_next_phone);
        tv_login_next.setText(phone);

        //动态设置背景
        if (tag.equals("doctor")) {
            ll_login_security.setBackgroundResource(R.mipmap.bg_doctor);
            btn_login_security.setBackgroundResource(R.drawable.login_selecter);
        } else {
            ll_login_security.setBackgroundResource(R.mipmap.bg_sicker);
            btn_login_security.setBackgroundResource(R.drawable.login_sicker_selecter);
        }

        // 60,000 ms in total with a tick every 1,000 ms. It is only built here and is started when
        // a code is requested.
        time = new TimeCount(60000, 1000);
    }


    @Override
    public void setListener() {
        // All three views send their clicks to widgetClick through this activity.
        btn_login_security.setOnClickListener(this);
        tv_login_pwd.setOnClickListener(this);
        tv_gainsecurity.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Null fields are replaced with empty strings before the request. On "success" the profile
     * under data."0" is saved, and in every parsed case the state goes to the handler as message
     * 0.
     */
    private void userVertifyLogin() {
        if (vertifyCode == null) {
            vertifyCode = "";
        }
        if (userVertifyCode == null) {
            userVertifyCode = "";
        }
        OkHttpRequest.getInstance().userVertiPhoneLogin(vertifyCode, userVertifyCode, phone, ToolsUtils.assce, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is parsed straight into JSON here.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    state = jsonObject1.getString("codestate");
                    if ("success".equals(state)) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("0");
                        String headphoto = jsonObject2.getString("headphoto");
                        Log.e("artiaa", "response" + headphoto);
                        SPUtils.putUserPhoto(SecurityLoginActivity.this, headphoto);
                        id = jsonObject2.getString("id");
                        String phone = jsonObject2.getString("phone");
                        String account = jsonObject2.getString("account");
                        String username = jsonObject2.getString("username");
                        Log.e("kkk", phone + "-------" + account);
                        SPUtils.putUserId(SecurityLoginActivity.this, id);
                        SPUtils.putUserName(SecurityLoginActivity.this, username);
                        SPUtils.putUserPhone(SecurityLoginActivity.this, phone);
                        SPUtils.putAccount(SecurityLoginActivity.this, account);
                    }
                    // This is sent for every parsed reply, not only on success, so "nohave" still
                    // reaches the handler and shows the not-registered toast.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = state;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the phone number, both code fields and the stored access token. The reply is acted on
     * only when its top-level "code" is "1", and its state comes from data.cstate.
     */
    private void doctorVertifyLogin() {
        OkHttpRequest.getInstance().doctorPhoneVertifyLogin(phone, vertifyCode, userVertifyCode, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        docstate = jsonObject1.getString("cstate");
                        if ("success".equals(docstate)) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("0");
                            doctorid = jsonObject2.getString("id");
                            Log.d("doctoridsss", doctorid);
                            String pic = jsonObject2.getString("pic");
                            SPUtils.putDoctorNPhoto(SecurityLoginActivity.this, pic);
                            String doctorname = jsonObject2.getString("doctorname");
                            // The id and name are saved together or not at all, so a stored doctor
                            // id always has its name beside it.
                            if (doctorid != null && doctorname != null) {
                                SPUtils.putDoctorId(SecurityLoginActivity.this, doctorid);
                                SPUtils.putDoctorName(SecurityLoginActivity.this, doctorname);
                            }
                        }
                        // Posted only inside the code "1" branch, so any other code leaves the
                        // screen unchanged and shows no toast.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = docstate;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The handler is created while the activity is being built on the main thread, so toasts and
     * startActivity run there. Message 0 comes from the patient login and 1 from the doctor login.
     * Both map the states the same way and differ only in the screen opened on success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj.toString() != null) {
                        if ("null".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                        } else if ("nohave".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "用户没有注册！", Toast.LENGTH_SHORT).show();
                        } else if ("error".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                        } else if ("success".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SecurityLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(SecurityLoginActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    if (msg.obj.toString() != null) {
                        if ("null".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                        } else if ("nohave".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "用户没有注册！", Toast.LENGTH_SHORT).show();
                        } else if ("error".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                        } else if ("success".equals(msg.obj.toString())) {
                            Toast.makeText(SecurityLoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SecurityLoginActivity.this, MainDoctorActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(SecurityLoginActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }

        }
    };


    /**
     * Locks the resend text while it counts down and unlocks it when the time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_gainsecurity.setText("重新获取验证码");
            // Re-enables the resend text only when the full 60 seconds have passed.
            tv_gainsecurity.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_gainsecurity.setClickable(false);
            // Integer division drops the fraction, so 42,300 ms left shows "(42) 秒后可重新发送".
            tv_gainsecurity.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }

}
