/*
 * Knowledge quiz on top of QuizActivity: it loads KnowledgeQuestion items for the stored user,
 * shows them with HealthQuestionAnswerAdapter and sends the answers with the access token, then
 * shows how many were right.
 */
package com.dorlaria.famousdoctor.mvc.activity.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.KnowledgeQuestion;
import com.dorlaria.famousdoctor.health.HealthQuestionAnswerAdapter;
import com.dorlaria.famousdoctor.mvc.activity.QuizActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识问答: the quiz's questions, one option picked for each, and how many were right.
 */
public class QuestionActivity extends QuizActivity<KnowledgeQuestion> {
    private String userId, accesstoken;

    public QuestionActivity() {
        super(R.layout.activity_question, "知识问答", R.id.rv_question, R.id.btn_question_submit, R.id.tv_question_result);
    }

    @Override
    public void initView(View view) {
        // Read before super.initView; load and submit use them when they build their requests.
        userId = SPUtils.getUserId(this);
        accesstoken = SPUtils.getAssecToken(this);
        super.initView(view);
    }

    @Override
    protected RecyclerView.Adapter adapter(List<KnowledgeQuestion> questions) {
        HealthQuestionAnswerAdapter healthQuestionAnswerAdapter = new HealthQuestionAnswerAdapter(questions, this);
        healthQuestionAnswerAdapter.setOnItemClickListener(new HealthQuestionAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int parentPosition, int position) {
                // Forwarded unchanged; pick keeps only picks made in a spinner and ignores taps on
                // the row itself.
                pick(view, parentPosition, position);
            }
        });
        return healthQuestionAnswerAdapter;
    }

    @Override
    protected Type questionsType() {
        // The anonymous TypeToken subclass keeps the full List<KnowledgeQuestion> type, so Gson
        // builds KnowledgeQuestion elements.
        return new TypeToken<List<KnowledgeQuestion>>() {
        }.getType();
    }

    @Override
    protected String id(KnowledgeQuestion question) {
        return question.getId();
    }

    //问答题目
    @Override
    protected void load(Callback callback) {
        OkHttpRequest.getInstance().KnowledgeQuestion(userId, callback);
    }

    //提交答案，显示答对几题
    @Override
    protected void submit(String result, Callback callback) {
        OkHttpRequest.getInstance().questionAskResult(userId, result, accesstoken, callback);
    }

    @Override
    protected String result(JSONObject data) throws JSONException {
        // With total "10" and right "7" this gives 共10题，答对7题; a missing field throws
        // JSONException, which the base class catches.
        return "共" + data.getString("total") + "题，答对" + data.getString("right") + "题";
    }
}
