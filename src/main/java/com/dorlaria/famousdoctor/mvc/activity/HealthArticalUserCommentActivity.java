package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 健康资讯文章的用户评论
 * */
public class HealthArticalUserCommentActivity extends BaseActivity {
    private TextView tv_click, tv_title;//提交
    private LinearLayout ll_seainquiry_back;//返回
    private EditText textView;//内容
    private String content, userId, userName, accestion, artiId, commState;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_sicker_ask_ques_sumit:
                //评论
                content = textView.getText().toString().replace(" ", "");
                if ("".equals(content)) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                } else {
                    healthArticalComment();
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
        return R.layout.activity_health_artical_user_comment;
    }

    @Override
    public void initView(View view) {
        artiId = getIntent().getStringExtra("artiId");
        userId = SPUtils.getUserId(this);
        userName = SPUtils.getUserName(this);
        accestion = SPUtils.getAssecToken(this);
        tv_click = (TextView) findViewById(R.id.tv_sicker_ask_ques_sumit);
        textView = (EditText) findViewById(R.id.et_context);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText("评论");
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
     * 健康资讯详情,发表评论接口
     * */
    private void healthArticalComment() {
        OkHttpRequest.getInstance().userHealthArticalComment(userId, artiId, content, userName, accestion, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        commState = jsonObject.getJSONObject("data").getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("success".equals(commState)) {
                            Toast.makeText(HealthArticalUserCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(HealthArticalUserCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
