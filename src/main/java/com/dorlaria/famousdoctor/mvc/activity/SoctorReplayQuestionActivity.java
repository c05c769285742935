package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.view.View;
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

import org.json.JSONObject;

/*
 * 医生回复: doctor "doctorid"'s reply to the thread "replayid"
 */
public class SoctorReplayQuestionActivity extends BaseActivity {
    private TextView tv_click, tv_title;//提交
    private LinearLayout ll_seainquiry_back;//返回
    private EditText textView;//内容
    private String content, state;
    private String doctorId, replayId, accestion;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_sicker_ask_ques_sumit:
                content = textView.getText().toString().replace(" ", "");
                if ("".equals(content)) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                } else {
                    doctorReplay();
                }
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_soctor_replay_question;
    }

    @Override
    public void initView(View view) {
        doctorId = getIntent().getStringExtra("doctorid");
        replayId = getIntent().getStringExtra("replayid");
        accestion = SPUtils.getAssecToken(this);
        tv_click = (TextView) findViewById(R.id.tv_sicker_ask_ques_sumit);
        textView = (EditText) findViewById(R.id.et_context);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("回复");
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        tv_click.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 医生继续回复接口; "success" closes the screen, and the thread shows the reply on return.
     */
    private void doctorReplay() {
        OkHttpRequest.getInstance().doctorContuinReplay(doctorId, replayId, content, accestion, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        state = jsonObject.getJSONObject("data").getString("state");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("success".equals(state)) {
                            Toast.makeText(SoctorReplayQuestionActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(SoctorReplayQuestionActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
