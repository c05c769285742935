/*
 * Lets a signed-in doctor edit a nickname. The current nickname arrives in the "nickName" extra
 * and fills the field. The finish button strips all spaces from the text and sends it to
 * doctorNicknameChange. When the server's data.cstate is "success", the new name is saved through
 * SPUtils.putDoctorName, result code 7 is set with the launching intent, and the screen closes.
 * Any other state shows a failure toast and the screen stays open.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
 * 医生端修改昵称界面
 */
public class DoctorNickNameChangeActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout ll_mine_modify_pass;
    private EditText et_nick_name;
    private Button bt_finish_logout;
    /**
     * nickName first holds the intent's value, then the edited text from the latest tap.
     */
    private String doctorId, accesstion, nickName;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_finish_logout:
                // All spaces are removed, so "a b c" is sent as "abc".
                nickName = et_nick_name.getText().toString().replace(" ", "");
                userModifyNickName(nickName);
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_doctor_nick_name_change;
    }

    @Override
    public void initView(View view) {
        // If the launcher sends no extra, this is null, and setText then shows an empty field.
        nickName = getIntent().getStringExtra("nickName");
        doctorId = SPUtils.getdoctorId(this);
        accesstion = SPUtils.getAssecToken(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        et_nick_name = (EditText) findViewById(R.id.et_nick_name);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_finish_logout = (Button) findViewById(R.id.bt_finish_logout);
        et_nick_name.setText(nickName);
        tv_title.setText("修改昵称");

    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        bt_finish_logout.setOnClickListener(this);
        et_nick_name.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /*
    *个人中心--昵称修改接口
    */
    private void userModifyNickName(String nickName) {
        // The doctor id from SPUtils is sent with the token.
        OkHttpRequest.getInstance().doctorNicknameChange(doctorId, nickName, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    // A code other than "1" is dropped without a message.
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Declared final so that the Runnable can read it. The Log line prints the
                        // raw state.
                        final String states = data.getString("cstate");
                        Log.e("lzwsss", states + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ("success".equals(states)) {
                                    Toast.makeText(DoctorNickNameChangeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    // nickName here is the method's parameter, which hides the
                                    // field. It is the space-stripped text from the tap that
                                    // started this request.
                                    SPUtils.putDoctorName(DoctorNickNameChangeActivity.this, nickName);
                                    Intent intent = getIntent();
                                    // Result code 7 goes back with the intent that opened this
                                    // screen, which carries no new extras.
                                    setResult(7, intent);
                                    finish();
                                } else {
                                    Toast.makeText(DoctorNickNameChangeActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Errors in reading or parsing the reply are only printed, and the screen
                    // stays open.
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
