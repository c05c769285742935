package com.dorlaria.famousdoctor.mvc.activity.question;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.Nickspinner.NiceSpinner;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.bean.KnowledgeQuestion;
import com.dorlaria.famousdoctor.health.HealthQuestionAnswerAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识问答: the quiz's questions, one option picked for each, and how many were right.
 */
public class QuestionActivity extends BaseActivity {
    private TextView tv_title, tv_result;
    private LinearLayout ll_seainquiry_back;
    private RecyclerView recyclerView;
    private Button btn_submit;
    private HealthQuestionAnswerAdapter healthQuestionAnswerAdapter;
    private List<KnowledgeQuestion> knowledgeQuestionList = new ArrayList<>();
    // 题目位置 -> 所选答案
    private Map<Integer, Integer> answers = new LinkedHashMap<>();
    private String userId, accesstoken;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_question_submit:
                if (knowledgeQuestionList.isEmpty() || answers.size() < knowledgeQuestionList.size()) {
                    Toast.makeText(this, "请完成所有题目", Toast.LENGTH_SHORT).show();
                } else {
                    questionResult();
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
        return R.layout.activity_question;
    }

    @Override
    public void initView(View view) {
        userId = SPUtils.getUserId(this);
        accesstoken = SPUtils.getAssecToken(this);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("知识问答");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_question);
        btn_submit = (Button) findViewById(R.id.btn_question_submit);
        tv_result = (TextView) findViewById(R.id.tv_question_result);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        healthQuestionAnswerAdapter = new HealthQuestionAnswerAdapter(knowledgeQuestionList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(healthQuestionAnswerAdapter);
        healthQuestionAnswerAdapter.setOnItemClickListener(new HealthQuestionAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int parentPosition, int position) {
                // Only an option picked in the spinner counts; a tap on the row itself is not one.
                if (view instanceof NiceSpinner) {
                    answers.put(parentPosition, position);
                }
            }
        });
        getKnowledgeQuestion();
    }

    //问答题目
    private void getKnowledgeQuestion() {
        OkHttpRequest.getInstance().KnowledgeQuestion(userId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<KnowledgeQuestion> questions = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<List<KnowledgeQuestion>>() {
                                }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                knowledgeQuestionList.addAll(questions);
                                healthQuestionAnswerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //提交答案，显示答对几题
    private void questionResult() {
        JSONArray result = new JSONArray();
        try {
            for (Map.Entry<Integer, Integer> answer : answers.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", knowledgeQuestionList.get(answer.getKey()).getId());
                item.put("answer", answer.getValue());
                result.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpRequest.getInstance().questionAskResult(userId, result.toString(), accesstoken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if ("1".equals(jsonObject.getString("code"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    tv_result.setText("共" + data.getString("total") + "题，答对" + data.getString("right") + "题");
                                } else {
                                    Toast.makeText(QuestionActivity.this, jsonObject.optString("msg", "提交失败"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
