/*
 * Second step of phone-and-password login: it shows the phone number passed in by the intent,
 * reads the password, and sends both with the stored access token to the doctor or the patient
 * login request, chosen by the "tag" extra. Each request callback parses the JSON reply, stores
 * the returned profile fields through SPUtils on success, and posts the reply's cstate string to
 * the handler, with what 0 for patients and 1 for doctors. The handler then opens the matching
 * main screen and finishes this activity, or shows a toast for the failure state. initView must
 * run before widgetClick, since tag, phone and the views are set there.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

public class NextLoginActivity extends BaseActivity {
    private TextView app_login_edit_phone;
    private EditText app_login_edit_password;
    private TextView tv_security;
    private TextView tv_forget;
    private Button btn_login;
    Intent intent;
    /**
     * Set from the intent in initView; only the exact value "doctor" selects the doctor branch,
     * and any other value takes the patient path.
     */
    String tag="";
    private String phone;
    private String password;
    /**
     * Last cstate from the patient login reply; as a field it keeps its value from one attempt to
     * the next.
     */
    private String state;
    private LinearLayout ll_next_login;
    String id="";
    private String accestion;
    String doctorid="";
    /**
     * Last cstate from the doctor login reply; like state, it survives between attempts.
     */
    private String docstate;
    private String accessToken;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_login_login:  //登录

                // Both the shared ToolsUtils.assce and the local accestion are read from storage
                // again on each click, so a token saved after this screen opened is the one sent.
                ToolsUtils.assce = SPUtils.getAssecToken(this);
                accestion = SPUtils.getAssecToken(this);
                // All spaces are removed, so a password made only of spaces counts as empty; for
                // example " ab c" is sent as "abc".
                password = app_login_edit_password.getText().toString().replace(" ","");
                if (password != null && !"".equals(password)){
                    if (tag.equals("doctor")){  //医生登录
                        // The user kind is stored under "usersign" as "doctor" or "sicker" as soon
                        // as the request is started, whether or not the login later succeeds.
                        SPUtils.put(NextLoginActivity.this,"usersign","doctor");
                        doctorLogin();
                    }else {  //普通用户登录
                        userLogin();
                        SPUtils.put(NextLoginActivity.this,"usersign","sicker");

                    }
                }else {
                    Toast.makeText(NextLoginActivity.this,"密码不可为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_login_security:

                // Passes the same tag and phone on, so the next screen keeps the user kind and
                // number.
                intent = new Intent(this, SecurityLoginActivity.class);
                intent.putExtra("tag",tag);
                intent.putExtra("phone",phone);
                startActivity(intent);
                break;
            case R.id.tv_login_fogot:
                // Only the tag is passed here, not the phone.
                intent = new Intent(this, CorrectPwdActivity.class);
                intent.putExtra("tag",tag);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        // On Lollipop and later the content is drawn behind a transparent status bar: the
        // translucent flags are cleared, the layout flags let the content extend under the system
        // bars, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_login_next_seary;
    }

    @Override
    public void initView(View view) {
        // tag and phone come only from the launching intent; phone is shown read-only and is the
        // number sent with the password.
        tag = getIntent().getStringExtra("tag");
        phone = getIntent().getStringExtra("phone");
        tv_security = (TextView) findViewById(R.id.tv_login_security);
        tv_forget = (TextView) findViewById(R.id.tv_login_fogot);
        btn_login = (Button) findViewById(R.id.btn_login_login);
        ll_next_login = (LinearLayout) findViewById(R.id.ll_next_login);
        app_login_edit_phone = (TextView)findViewById (R.id.tv_login_next);
        app_login_edit_password = (EditText)findViewById (R.id.et_login_telnumn);
        app_login_edit_phone.setText(phone);

        // The comparison is written with the constant first, so a missing tag gets the patient
        // background and button style.
        if ("doctor".equals(tag)){
            ll_next_login.setBackgroundResource(R.mipmap.bg_doctor);
            btn_login.setBackgroundResource(R.drawable.login_selecter);

        }else {
            ll_next_login.setBackgroundResource(R.mipmap.bg_sicker);
            btn_login.setBackgroundResource(R.drawable.login_sicker_selecter);
        }
    }

    @Override
    public void setListener() {
        tv_security.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }
    @Override
    public void doBusiness(Context mContext) {
    }
    //普通登录
    private void userLogin() {
        // Sends phone and password with the access token read in widgetClick; the reply arrives in
        // onResponse below.
        OkHttpRequest.getInstance().UserPwdLogin(phone, password, accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!TextUtils.isEmpty(response.toString())) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Only code "1" is read further, otherwise state keeps its earlier value;
                        // data.cstate carries the outcome, and on "success" the profile object
                        // sits under data["0"].
                        if ("1".equals(jsonObject.getString("code"))) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            state = jsonObject1.getString("cstate");

                            if ("success".equals(state)) {
                                // The photo, id, phone, account and username are copied into
                                // SPUtils in this order; a missing key throws JSONException, which
                                // stops storing the remaining fields even though state is already
                                // "success".
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("0");
                                String url = jsonObject2.getString("headphoto");
                                Log.e("artiaa", "response" + url);
                                SPUtils.putUserPhoto(NextLoginActivity.this, url);
                                id = jsonObject2.getString("id");
                                // This local phone hides the field, so the stored number is the
                                // one the server returns.
                                String phone = jsonObject2.getString("phone");
                                String account = jsonObject2.getString("account");
                                String userName = jsonObject2.getString("username");
                                Log.e("kkk", phone + "-------" + account);
                                SPUtils.putUserId(NextLoginActivity.this, id);
                                SPUtils.putUserName(NextLoginActivity.this,userName);
                                SPUtils.putUserPhone(NextLoginActivity.this, phone);
                                SPUtils.putAccount(NextLoginActivity.this, account);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not parsing succeeded; if it failed, state holds the previous
                // attempt's value, or null on the first attempt, which the handler shows as a
                // login failure.
                Message msg = new Message ();
                msg.what = 0;
                msg.obj = state;
                handler.sendMessage(msg);
            }


        });

    }
    //医生登录
    private void doctorLogin() {
        OkHttpRequest.getInstance().doctorPhonePasswordLogin(phone, password, accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The toast is wrapped in runOnUiThread so it runs on the UI thread; no message is
                // sent to the handler on this path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NextLoginActivity.this, "连接服务器失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Same reply layout as the patient login: code "1", then data.cstate, and on
                    // "success" the doctor id, photo and name under data["0"].
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        docstate = jsonObject1.getString("cstate");
                        if ("success".equals(docstate)) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("0");
                            doctorid = jsonObject2.getString("id");
                            Log.d("doctoridsss", doctorid);
                            String url = jsonObject2.getString("pic");
                            // The photo is stored before the id and name, so it is saved even if
                            // reading doctorname then throws.
                            SPUtils.putDoctorNPhoto(NextLoginActivity.this, url);
                            String doctorname = jsonObject2.getString("doctorname");
                            if (doctorid != null && doctorname != null) {
                                SPUtils.putDoctorId(NextLoginActivity.this, doctorid);
                                SPUtils.putDoctorName(NextLoginActivity.this, doctorname);
                            }
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                    // As with the patient path, docstate is sent even after an exception and then
                    // carries the last parsed value, or null on the first attempt.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = docstate;
                    handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, the
     * main thread; the toasts and screen changes below run there whatever thread sent the message.
     */
    private Handler handler = new Handler ()  {
        @Override
        public void handleMessage(Message msg) {
            // what 0 comes from userLogin and opens MainActivity; what 1 comes from doctorLogin
            // and opens MainDoctorActivity; apart from the target screen the two branches match.
            switch (msg.what){
                case 0:
                    // A null or empty state, for example when no reply was ever parsed, goes to
                    // the generic failure toast.
                    if (msg.obj!=null && !"".equals(msg.obj)){
                        if ("success".equals(msg.obj)){
                            Toast.makeText(NextLoginActivity.this,"登录成功！",Toast.LENGTH_SHORT).show();
                            intent = new Intent(NextLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Each known failure state has its own toast: "fail" for a general
                        // failure, "no" for an unregistered account, "uperror" for a wrong account
                        // or password, and "app" for a bad phone format; any other non-empty value
                        // shows nothing.
                        if ("fail".equals(msg.obj)) {
                            Toast.makeText(NextLoginActivity.this,"登录失败！",Toast.LENGTH_SHORT).show();
                        } else if ("no".equals(msg.obj)) {
                            Toast.makeText(NextLoginActivity.this, "账号未注册！", Toast.LENGTH_SHORT).show();
                        }else if ("uperror".equals(msg.obj)){
                            Toast.makeText(NextLoginActivity.this,"账号或密码错误！",Toast.LENGTH_SHORT).show();
                        }else if ("app".equals(msg.obj)){
                            Toast.makeText(NextLoginActivity.this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(NextLoginActivity.this,"登录失败！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (msg.obj!=null && !"".equals(msg.obj)){
                        if ("success".equals(msg.obj)){
                            Toast.makeText(NextLoginActivity.this,"登录成功！",Toast.LENGTH_SHORT).show();
                            intent = new Intent(NextLoginActivity.this,MainDoctorActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        // Same mapping of failure states to toasts as the patient branch.
                        if ("fail".equals(msg.obj)) {
                            Toast.makeText(NextLoginActivity.this,"登录失败！",Toast.LENGTH_SHORT).show();
                        } else if ("no".equals(msg.obj)) {
                            Toast.makeText(NextLoginActivity.this, "账号未注册！", Toast.LENGTH_SHORT).show();
                        }else if ("uperror".equals(msg.obj)){
                            Toast.makeText(NextLoginActivity.this,"账号或密码错误！",Toast.LENGTH_SHORT).show();
                        }else if ("app".equals(msg.obj)){
                            Toast.makeText(NextLoginActivity.this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(NextLoginActivity.this,"登录失败！",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

}
