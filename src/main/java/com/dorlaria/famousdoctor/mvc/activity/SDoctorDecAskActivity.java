/*
 * Lets the user type a question for one doctor and submits it. initView loads the stored user id
 * and access token, plus the doctor id passed in the intent. The confirm click strips spaces,
 * rejects an empty entry and sends the question. A reply with code "1" shows a success toast and
 * closes the screen; a failed or other reply leaves it open with no message.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class SDoctorDecAskActivity extends BaseActivity {
    private Button btn_confirm;
    private LinearLayout  ll_seainquiry_back;
    private EditText et_user_askQes;
    private String userId;
    private String content;
    private String accesstion;
    /**
     * initView replaces this default with the intent extra, which is null when the extra is
     * absent.
     */
    private String doctorid ="";
    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:
                content = et_user_askQes.getText().toString();
                content = content.replace(" ","");
                if("".equals(content)){
                    Toast.makeText(this,"请输入内容",Toast.LENGTH_LONG).show();
                }else {
                    userAskQuestion();
                }
                break;

            case R.id.ll_seainquiry_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sdoctor_dec_ask;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Read once when the screen opens, so a token stored later is not picked up here.
        userId = SPUtils.getUserId(this);
        accesstion = SPUtils.getAssecToken(this);
        Intent intent = getIntent();
        doctorid =  intent.getStringExtra("doctorid");
        Log.e("contentdoctor",""+doctorid);

        ll_seainquiry_back = (LinearLayout)findViewById(R.id.ll_seainquiry_back);
        btn_confirm  = (Button)findViewById(R.id.btn_confirm);
        et_user_askQes  = (EditText)findViewById(R.id.edit_question_suggest);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // widgetClick has no case for the question field, so its clicks reach the empty default.
        et_user_askQes.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Sends the space-stripped text with the user id, doctor id and token read in initView, and
     * returns before the reply.
     */
    private void userAskQuestion(){

        Log.e("content",""+content+userId+doctorid);
        //提交用户提问
        OkHttpRequest.getInstance().userAskDoctorQuestion(userId,content,doctorid,accesstion,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    String jsonData = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String code = jsonObject.getString("code");
                    // Any other code leaves the screen open with no message.
                    if("1".equals(code)){
                        // The toast and finish go through runOnUiThread so they run on the main
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText( SDoctorDecAskActivity.this,"提问成功",Toast.LENGTH_SHORT).show();
                                finish();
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
