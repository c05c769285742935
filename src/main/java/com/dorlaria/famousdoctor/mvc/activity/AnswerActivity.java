/*
 * Shows one doctor's answers to the user's question. initView reads the doctor and question ids
 * from the intent, reads the stored token and binds an adapter to a shared list. doBusiness then
 * sends the request, and the response is parsed with Gson inside the callback. The doctor name
 * replaces the title and the messages replace the list contents on the UI thread, after which the
 * adapter redraws.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.UserHomeMyAskDoctorReplyDeticalData;
import com.dorlaria.famousdoctor.mvc.adapter.AnswerQuestionAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 医生回答详情: my question "askId" and follow-ups, each with the replies of doctor "docId".
 */
public class AnswerActivity extends BaseActivity {
    private LinearLayout ll_seainquiry_back;
    private TextView tv_title;
    private ListView lv_answer;
    private AnswerQuestionAdapter answerQuestionAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned; assigning a new list would leave the adapter showing the old one.
     */
    private List<UserHomeMyAskDoctorReplyDeticalData.DataBean.ChildrenBean> childrenBeans = new ArrayList<>();
    private String docId, askId, accestoken;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView(View view) {
        // getStringExtra gives null when the caller did not put the extra, and both ids are passed
        // on to the request exactly as read.
        docId = getIntent().getStringExtra("docId");
        askId = getIntent().getStringExtra("askId");
        accestoken = SPUtils.getAssecToken(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("医生回答");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        lv_answer = (ListView) findViewById(R.id.lv_answer);
        answerQuestionAdapter = new AnswerQuestionAdapter(childrenBeans, this);
        lv_answer.setAdapter(answerQuestionAdapter);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        doctorReplyData();
    }

    /**
     * 获取医生回复详情
     */
    private void doctorReplyData() {
        OkHttpRequest.getInstance().userHomeAskDoctorReplyDectical(askId, docId, accestoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read as a string inside the callback. Any read or parse failure
                    // lands in the catch below and leaves the list unchanged.
                    final UserHomeMyAskDoctorReplyDeticalData replyData = new Gson().fromJson(response.body().string(), UserHomeMyAskDoctorReplyDeticalData.class);
                    if (replyData != null && replyData.getData() != null) {
                        // View changes are posted to the UI thread because this callback may run
                        // on a network thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_title.setText(replyData.getData().getDoctorname());
                                // Clearing first means a repeated response replaces the rows
                                // instead of appending duplicates.
                                childrenBeans.clear();
                                childrenBeans.addAll(replyData.getData().getChildren());
                                answerQuestionAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
