/*
 * Lets a patient change their nickname: the current name arrives as the "nickName" intent extra
 * and fills the field, and the finish button sends the edited text with the stored user id and
 * access token. When the reply's cstate is "success", the new name is stored as the username,
 * result code 7 is returned with the launching intent, and the screen closes; any other cstate
 * shows a failure toast. The back row closes the screen without a result.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameModifyActivity extends BaseActivity {
    private EditText et_nick_name;
    private TextView tv_title;
    private LinearLayout ll_seainquiry_back;
    private Button bt_finish_logout;
    String nickName;
    private String userId;
    private LinearLayout ll_mine_modify_pass;
    /**
     * Read once in initView together with userId, so a token stored while this screen is open is
     * not used.
     */
    private String accesstion;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.bt_finish_logout :
                // Spaces are stripped before sending, for example "a b" is sent as "ab"; an empty
                // result is still sent.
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
        return R.layout.activity_user_nickname_setting;
    }

    @Override
    public void initView(View view) {
        nickName = getIntent().getStringExtra("nickName");
        userId = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);

        tv_title = (TextView) findViewById(R.id.tv_main_head);
        et_nick_name = (EditText) findViewById(R.id.et_nick_name);

        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        bt_finish_logout = (Button) findViewById(R.id.bt_finish_logout);

        et_nick_name.setText(nickName);
        tv_title.setText("修改昵称");
    }

    @Override
    public void setListener() {

        ll_seainquiry_back.setOnClickListener(this);
        bt_finish_logout.setOnClickListener(this);
        et_nick_name.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The parameter is final so that the UI-thread runnable can store it after a successful reply.
     */
    private void userModifyNickName(final String nickName){
        OkHttpRequest.getInstance().userNicknameChange(userId, nickName, accesstion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" leads to a toast; other codes, parse errors and network
                    // failures end without a message and leave the screen open.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        final String states = jsonObject1.getString("cstate");
                        Log.e("lzwsss",states + "");
                        // Toasts, setResult and finish are UI work, so the outcome is handled
                        // inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ("success".equals(states)) {
                                    Toast.makeText(NickNameModifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    SPUtils.putUserName(NickNameModifyActivity.this,nickName);
                                    SPUtils.getUserName(NickNameModifyActivity.this);

                                    // The returned intent is the launching one and still holds the
                                    // old nickName extra; the new name is only in SPUtils.
                                    Intent intent = getIntent();
                                    setResult(7,intent);
                                    finish();
                                } else {
                                    Toast.makeText(NickNameModifyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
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
