/*
 * Runs the constitution test on top of QuizActivity. The constructor names the layout, title,
 * list, submit button and result view ids. The overrides supply how questions load, how they are
 * typed for parsing, how answers are picked and submitted, and how the reply is shown.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.HealthCheckData;
import com.dorlaria.famousdoctor.health.HealthTestAnswerAdapter;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体质检测: the test's questions, one answer picked for each, and the constitution they point to.
 */
public class HealthCheckActivity extends QuizActivity<HealthCheckData> {
    /**
     * Always page 1; nothing here changes it.
     */
    private String page = "1";

    public HealthCheckActivity() {
        super(R.layout.activity_health_check, "体质检测", R.id.rv_health_check, R.id.btn_health_check_submit, R.id.tv_health_check_result);
    }

    @Override
    protected RecyclerView.Adapter adapter(List<HealthCheckData> questions) {
        HealthTestAnswerAdapter healthTestAnswerAdapter = new HealthTestAnswerAdapter(questions, this);
        healthTestAnswerAdapter.setOnItemClickListener(new HealthTestAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int parentPosition, int position) {
                // Taps are passed to the parent's pick with both the question's position and the
                // answer's position inside it.
                pick(view, parentPosition, position);
            }
        });
        return healthTestAnswerAdapter;
    }

    @Override
    protected Type questionsType() {
        return new TypeToken<List<HealthCheckData>>() {
        }.getType();
    }

    @Override
    protected String id(HealthCheckData question) {
        return question.getId();
    }

    //体质检测题目
    @Override
    protected void load(Callback callback) {
        OkHttpRequest.getInstance().userHealthCheck(page, callback);
    }

    //提交答案，显示体质
    @Override
    protected void submit(String result, Callback callback) {
        OkHttpRequest.getInstance().userHealthCheckResult(result, callback);
    }

    @Override
    protected String result(JSONObject data) throws JSONException {
        // Throws a JSONException if either key is missing. Otherwise, with constitution 平和质 and
        // content X, the text reads 您的体质：平和质 followed by X on the next line.
        return "您的体质：" + data.getString("constitution") + "\n" + data.getString("content");
    }
}
