package com.dorlaria.famousdoctor.mvc.activity;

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
import com.dorlaria.famousdoctor.bean.HealthCheckData;
import com.dorlaria.famousdoctor.health.HealthTestAnswerAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;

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
 * 体质检测: the test's questions, one answer picked for each, and the constitution they point to.
 */
public class HealthCheckActivity extends BaseActivity {
    private TextView tv_title, tv_result;
    private LinearLayout ll_seainquiry_back;
    private RecyclerView recyclerView;
    private Button btn_submit;
    private HealthTestAnswerAdapter healthTestAnswerAdapter;
    private List<HealthCheckData> healthCheckDataList = new ArrayList<>();
    // 题目位置 -> 所选答案
    private Map<Integer, Integer> answers = new LinkedHashMap<>();
    private String page = "1";

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.btn_health_check_submit:
                if (healthCheckDataList.isEmpty() || answers.size() < healthCheckDataList.size()) {
                    Toast.makeText(this, "请完成所有题目", Toast.LENGTH_SHORT).show();
                } else {
                    healthCheckResult();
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
        return R.layout.activity_health_check;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText("体质检测");
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_health_check);
        btn_submit = (Button) findViewById(R.id.btn_health_check_submit);
        tv_result = (TextView) findViewById(R.id.tv_health_check_result);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        healthTestAnswerAdapter = new HealthTestAnswerAdapter(healthCheckDataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(healthTestAnswerAdapter);
        healthTestAnswerAdapter.setOnItemClickListener(new HealthTestAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int parentPosition, int position) {
                // Only an answer picked in the spinner counts; a tap on the row itself is not one.
                if (view instanceof NiceSpinner) {
                    answers.put(parentPosition, position);
                }
            }
        });
        getHealthCheck();
    }

    //体质检测题目
    private void getHealthCheck() {
        OkHttpRequest.getInstance().userHealthCheck(page, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<HealthCheckData> checkData = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<List<HealthCheckData>>() {
                                }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                healthCheckDataList.addAll(checkData);
                                healthTestAnswerAdapter.notifyDataSetChanged();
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

    //提交答案，显示体质
    private void healthCheckResult() {
        JSONArray result = new JSONArray();
        try {
            for (Map.Entry<Integer, Integer> answer : answers.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", healthCheckDataList.get(answer.getKey()).getId());
                item.put("answer", answer.getValue());
                result.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpRequest.getInstance().userHealthCheckResult(result.toString(), new Callback() {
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
                                    tv_result.setText("您的体质：" + data.getString("constitution") + "\n" + data.getString("content"));
                                } else {
                                    Toast.makeText(HealthCheckActivity.this, jsonObject.optString("msg", "提交失败"), Toast.LENGTH_SHORT).show();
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
