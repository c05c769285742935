/*
 * Runs a two-step phone registration screen. The get-code link asks the server to text a
 * verification code to the entered number and locks itself for 60 seconds. The register button
 * first fetches an access token with a freshly signed request. The token comes back on a network
 * callback and is passed to the main-thread handler as message 0. The handler stores the token,
 * checks the form values captured at click time and sends the register request, whose cstate reply
 * picks the toast shown; on success it opens the phone login screen.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserData;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;
import com.dorlaria.famousdoctor.utils.ToolsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    TextView tv_login_sis,tv_register_location;
    Button regis_btn;
    EditText app_edit_regis_phone;
    /**
     * Recomputed on each register click; signature is built by ToolsUtils.setHttpString from the
     * app id, app secret, device id, random string and timestamp.
     */
    String app_id, signature, rundomNum, device_id, appSecrt, strTime;
    public static String ACCESSS_TOKEN = null;
    UserData userData = new UserData();

    /**
     * Filled from the form on the register click and read later by the handler; a get-code click
     * in between overwrites phone with the field's current text.
     */
    private String vertifyCode;
    private String passWord;
    private String phone;
    EditText et_register_security;
    EditText et_register_pwd;
    EditText et_register_invite;
    CheckBox iv_register_deal;
    /**
     * Starts null, and the handler turns null into an empty string; no other line in this class
     * assigns it, so the register request carries an empty string here.
     */
    private String sendVertycode;
    /**
     * Created in initView and started by each accepted get-code click.
     */
    TimeCount time;
    private String invitPhone = "";

    @Override
    public void widgetClick(View v) {
        Log.d("lzw", "sss");
        switch (v.getId()) {
            case R.id.app_btn_login_regis:
                // A fresh timestamp, 12-character random string and device id go into every
                // signature, so each token request is signed over different values.
                strTime = System.currentTimeMillis() + "";
                app_id = ToolsUtils.APPID;

                rundomNum = ToolsUtils.getStringRandom(12);
                device_id = ToolsUtils.setRandom();
                appSecrt = ToolsUtils.AppSecret;
                signature = ToolsUtils.setHttpString(app_id, appSecrt, device_id, rundomNum,
                        strTime);
                // Kept in fields because the handler reads them only after the token reply
                // arrives; empty values are rejected there, not here.
                phone = app_edit_regis_phone.getText().toString();
                vertifyCode = et_register_security.getText().toString();
                passWord = et_register_pwd.getText().toString();
                invitPhone = et_register_invite.getText().toString();
                Log.d("record", strTime + "----------" + app_id + "----------" + rundomNum
                        + "--------------------" + device_id + "-----" + signature);
                // 注册
                OkHttpRequest.getInstance().takeToken(strTime, app_id, rundomNum, signature,
                        device_id, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }

                            @SuppressWarnings("static-access")
                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    // body().string() reads the whole body; getString and
                                    // getJSONObject throw JSONException when a field is missing,
                                    // and the catch below only prints it.
                                    JSONObject json = new JSONObject(response.body().string());
                                    // Any code other than "1" ends the flow with no message.
                                    if (json.getString("code").equals("1")) {
                                        JSONObject json_obj = json.getJSONObject("data");
                                        String access_token = json_obj.getString("access_token");
                                        Log.d("lzwass", "access token received");
                                        // Message 0 carries the token to the handler so the checks
                                        // and toasts run on the main thread, whatever thread
                                        // delivers this callback.
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = access_token;
                                        handler.sendMessage(msg);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Log.d("lzw", "sss");
                userData.setTel("13800000000");
                userData.setIdentifyingcode("1395");
                userData.setPwsd("123456");
                userData.setInvitetel("13900000000");

                Log.d("lzw", "sss");
                Log.d("lzw", "sss");
                break;
            case R.id.tv_login_sis:
                Intent intentop = new Intent(this, LoginTelNumActivity.class);
                startActivity(intentop);
                break;
            case R.id.tv_register_location:
                phone = app_edit_regis_phone.getText().toString();
                // getText().toString() does not return null, so in effect only an empty field is
                // rejected; no format check is made here.
                if (phone != null && !"".equals(phone)) {
                    // The countdown starts before the request is sent and runs even if the request
                    // fails, so the link stays locked for the full minute either way.
                    time.start();
                            // 注册获取验证码
                            OkHttpRequest.getInstance().obtainVertify(phone, ToolsUtils.assce,
                                    new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            // The code comes by SMS; the reply carries nothing to keep.
                                            response.close();
                                        }
                                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "手机号不可为空!", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it; this field is set
     * while the activity is built on the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        // 重写handleMessage()方法，此方法在UI线程运行
        @SuppressWarnings("static-access")
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is acted on; other values are ignored.
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        String accessToken = msg.obj.toString();
                        // The token is saved and then read back into ToolsUtils.assce, so this
                        // register request and later get-code requests use the value just stored.
                        SPUtils.putAssecToken(RegisterActivity.this, accessToken);
                        ToolsUtils.assce = SPUtils.getAssecToken(RegisterActivity.this);
                        // 手机号不正确时
                        if (phone == null || "".equals(phone)) {
                            Toast.makeText(RegisterActivity.this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                        } else if (vertifyCode == null || "".equals(vertifyCode)) {
                            Toast.makeText(RegisterActivity.this, "验证码不正确!", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty invite is kept as an empty string.
                            if(invitPhone==null || "".equals(invitPhone)){
                                invitPhone = "";
                            }
                            // Null becomes an empty string so the request is given a string for
                            // this value.
                            if(sendVertycode==null){
                                sendVertycode = "";
                            }
                            // Sends the fresh token with the captured form values; the invite
                            // number and the extra code go as empty strings when not given.
                            OkHttpRequest.getInstance().userRegister(ToolsUtils.assce, phone,
                                    vertifyCode, passWord, invitPhone, sendVertycode,
                                    new com.dorlaria.famousdoctor.mvc.callback.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            try {
                                                JSONObject json =
                                                        new JSONObject(response.body().string());
                                                // Only code "1" carries a cstate; any other code
                                                // ends silently.
                                                if (json.getString("code").equals("1")) {
                                                    JSONObject json_obj = json.getJSONObject("data");
                                                    final String cstate =
                                                            json_obj.getString("cstate");
                                                    // runOnUiThread runs the block at once on the main
                                                    // thread or posts it there, so the toasts and
                                                    // navigation always happen on that thread.
                                                    RegisterActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // The checks are separate ifs against distinct
                                                                // strings, so at most one toast appears, and an
                                                                // unlisted cstate shows nothing. Example: "have"
                                                                // matches only the user-exists branch.
                                                                if ("success".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "注册成功!", Toast.LENGTH_SHORT).show();
                                                                    // The login screen is started without finishing this
                                                                    // one, so this screen stays on the back stack.
                                                                    Intent intent =
                                                                            new Intent(RegisterActivity.this,
                                                                                    LoginTelNumActivity.class);
                                                                    RegisterActivity.this
                                                                            .startActivity(intent);
                                                                }
                                                                if ("phno".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                                                                }
                                                                if ("coderror".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "验证码不正确!", Toast.LENGTH_SHORT).show();
                                                                }
                                                                if ("codeno".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "验证码不能为空!", Toast.LENGTH_SHORT).show();
                                                                }
                                                                if ("getcode".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "请获取验证码!", Toast.LENGTH_SHORT).show();
                                                                }
                                                                if ("plerror".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "邀请手机号格式不正确!", Toast.LENGTH_SHORT)
                                                                            .show();
                                                                }
                                                                if ("psno".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "密码格式不正确!", Toast.LENGTH_SHORT).show();
                                                                }
                                                                if ("plserror".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "邀请手机号不能与注册号相同!", Toast.LENGTH_SHORT)
                                                                            .show();
                                                                }
                                                                if ("have".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "此用户已存在!", Toast.LENGTH_SHORT).show();
                                                                }
                                                                if ("plno".equals(cstate)) {
                                                                    Toast.makeText(
                                                                            RegisterActivity.this,
                                                                            "邀请手机号还不是会员!", Toast.LENGTH_SHORT)
                                                                            .show();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                                }
                                            } catch (JSONException e) {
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
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public int bindLayout() {
        // The window status-bar calls below need API 21; older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View view = window.getDecorView();
            // Lays content out from the top of the screen and as if the navigation bar were
            // hidden, so the layout draws under the transparent status bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            view.setSystemUiVisibility(option);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout id is returned on every API level; only the window styling above depends on
        // the version check.
        return R.layout.activity_register;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {

        iv_register_deal = (CheckBox) findViewById(R.id.iv_register_deal);
        tv_login_sis = (TextView) findViewById(R.id.tv_login_sis); // 跳到登录
        tv_register_location = (TextView) findViewById(R.id.tv_register_location); // 获取验证码
        regis_btn = (Button) findViewById(R.id.app_btn_login_regis); // 注册
        app_edit_regis_phone = (EditText) findViewById(R.id.app_edit_regis_phone); // 电话号
        et_register_security = (EditText) findViewById(R.id.et_register_security); // 安全码
        et_register_pwd = (EditText) findViewById(R.id.et_register_pwd); // 密码
        et_register_invite = (EditText) findViewById(R.id.et_register_invite); // 邀请手机号
        // 60000 ms total with a 1000 ms tick gives a one-minute lockout counted down once per
        // second.
        time = new TimeCount(60000,1000);

        iv_register_deal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If setOnClickListener runs after this listener is set, it marks the button
                // clickable again, so the unchecked state blocks clicks only once the box has been
                // toggled.
                if(isChecked){
                    regis_btn.setBackgroundResource(R.drawable.login_sicker_selecter);
                    regis_btn.setClickable(true);
                }else{
                    regis_btn.setBackgroundResource(R.drawable.disgree_regis_btn_style);
                    regis_btn.setClickable(false);
                }
            }
        });
    }

    @Override
    public void setListener() {
        // All three views send clicks to widgetClick with this activity as the listener;
        // setOnClickListener also makes each view clickable.
        regis_btn.setOnClickListener(this);
        tv_register_location.setOnClickListener(this);
        tv_login_sis.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /* 定义一个倒计时的内部类 */
     class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Unlocks the link once the full minute has passed so another code can be requested.
            tv_register_location.setText("重新获取验证码");
            tv_register_location.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Blocking the link again on every tick keeps it unclickable for the whole countdown.
            tv_register_location.setClickable(false);
            // Integer division drops the remainder: 59999 ms left shows "(59)".
            tv_register_location.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }
}
