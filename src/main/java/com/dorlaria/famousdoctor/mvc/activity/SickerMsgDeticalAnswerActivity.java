/*
 * Shows one patient question with its reply thread for the logged-in doctor: the question id comes
 * from the "askId" extra, and the doctor id and access token from SPUtils. initView builds the
 * views and an AnswerAdapter over the shared childrenBeans list. Each onResume fetches the detail
 * and, on the UI thread, fills the header views and replaces the list contents. The continue
 * button opens SoctorReplayQuestionActivity with the doctor id and this question id, and because
 * the fetch runs in onResume, the thread is reloaded when that screen closes.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.SickerMsgDeticalAnswerListData;
import com.dorlaria.famousdoctor.mvc.adapter.AnswerAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 患者消息详情: the patient's question "askId" and the thread with this doctor's replies; 继续回答
 * opens the doctor's reply, and the thread is read again on return.
 */
public class SickerMsgDeticalAnswerActivity extends BaseActivity {
    private LinearLayout ll_seainquiry_back;
    private Button btn_continue_answer;
    private TextView tv_title, tv_myquestion_uname, tv_myquention_time, tv_myquestion_content;
    private ImageView iv_myquestion;
    private RecyclerView recyclerView;
    private AnswerAdapter answerAdapter;
    /**
     * Shared with answerAdapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the current thread.
     */
    private List<SickerMsgDeticalAnswerListData.ChildrenBean> childrenBeans = new ArrayList<>();
    private String askId, doctorId, accestoken;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_continue_answer:
                Intent intent = new Intent(this, SoctorReplayQuestionActivity.class);
                intent.putExtra("doctorid", doctorId);
                // The reply screen reads this question id under the "replayid" key.
                intent.putExtra("replayid", askId);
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
        return R.layout.activity_myanswer;
    }

    @Override
    public void initView(View view) {
        askId = getIntent().getStringExtra("askId");
        doctorId = SPUtils.getdoctorId(this);
        accestoken = SPUtils.getAssecToken(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("患者消息");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        btn_continue_answer = (Button) findViewById(R.id.btn_continue_answer);
        iv_myquestion = (ImageView) findViewById(R.id.iv_myquestion);
        tv_myquestion_uname = (TextView) findViewById(R.id.tv_myquestion_uname);
        tv_myquention_time = (TextView) findViewById(R.id.tv_myquention_time);
        tv_myquestion_content = (TextView) findViewById(R.id.tv_myquestion_content);
        recyclerView = (RecyclerView) findViewById(R.id.rv_myanswer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new AnswerAdapter(this, childrenBeans);
        recyclerView.setAdapter(answerAdapter);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_continue_answer.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the screen first appears, so the detail is fetched on open and after
        // every return from the reply screen.
        sickerMessageData();
    }

    /**
     * 获取患者消息详情
     */
    private void sickerMessageData() {
        OkHttpRequest.getInstance().doctorSickerMessageDecticalList(askId, doctorId, accestoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" updates the screen; on any other code or a parse error the
                    // previous content stays.
                    if ("1".equals(jsonObject.getString("code"))) {
                        // Only the "data" object is mapped by Gson into the bean.
                        final SickerMsgDeticalAnswerListData data = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), SickerMsgDeticalAnswerListData.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Glide refuses to start a load for a destroyed activity, and this
                                // callback can arrive after the screen has been closed.
                                if (!isDestroyed()) {
                                    Glide.with(SickerMsgDeticalAnswerActivity.this).load(data.getHeadphoto()).into(iv_myquestion);
                                }
                                tv_myquestion_uname.setText(data.getUsername());
                                tv_myquention_time.setText(data.getPubtime());
                                tv_myquestion_content.setText(data.getContent());
                                // Clearing before adding replaces the thread rather than appending
                                // to it, so reloading on each resume does not duplicate replies.
                                childrenBeans.clear();
                                childrenBeans.addAll(data.getChildren());
                                answerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Errors from reading the body, JSON or Gson all end up here and are only
                    // logged.
                    e.printStackTrace();
                }
            }
        });
    }
}
