/*
 * Runs a multiple-choice quiz shown in a RecyclerView: subclasses supply the layout ids, the
 * adapter, the server calls and the wording of the result, and this class handles loading,
 * collecting picks and submitting. doBusiness hands the adapter the shared questions list and
 * loads it from the server. The adapter's listener reports each spinner pick through pick, which
 * records it in answers keyed by question position. The submit button sends only once every
 * question has an answer, as a JSON array of id/answer pairs, and result turns the reply's data
 * into text; network replies arrive off the UI thread, so list and view changes are posted with
 * runOnUiThread.
 */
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
import com.dorlaria.famousdoctor.Nickspinner.NiceSpinner;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.base.BaseActivity;
import com.dorlaria.famousdoctor.mvc.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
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
 * A quiz screen: its questions in a list, one answer picked in each row's spinner, and the submit
 * button that sends the answers ([{"id", "answer"}]) and shows the reply. HealthCheckActivity
 * (体质检测) and question.QuestionActivity (知识问答) are the two.
 */
public abstract class QuizActivity<Q> extends BaseActivity {
    private TextView tv_title, tv_result;
    private LinearLayout ll_seainquiry_back;
    private RecyclerView recyclerView;
    private Button btn_submit;
    private RecyclerView.Adapter adapter;
    /**
     * The same list object is given to the adapter and filled in place, so notifyDataSetChanged is
     * enough to show newly loaded questions.
     */
    private List<Q> questions = new ArrayList<>();
    // 题目位置 -> 所选答案
    private Map<Integer, Integer> answers = new LinkedHashMap<>();
    /**
     * Resource ids of the list, submit button and result text come from the subclass constructor,
     * so one base class serves layouts with different ids.
     */
    private final int layout, listId, submitId, resultId;
    private final String title;

    protected QuizActivity(int layout, String title, int listId, int submitId, int resultId) {
        this.layout = layout;
        this.title = title;
        this.listId = listId;
        this.submitId = submitId;
        this.resultId = resultId;
    }

    /** The list's adapter over questions; its listener hands the spinners' picks to pick. */
    protected abstract RecyclerView.Adapter adapter(List<Q> questions);

    /** The type of the reply's "data", a list of questions. */
    protected abstract Type questionsType();

    /**
     * The id sent with each answer to identify its question.
     */
    protected abstract String id(Q question);

    /** Asks the server for the questions. */
    protected abstract void load(Callback callback);

    /** Sends the answers, a JSON array. */
    protected abstract void submit(String result, Callback callback);

    /** What the screen shows of the reply's "data". */
    protected abstract String result(JSONObject data) throws JSONException;

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.ll_seainquiry_back) {
            finish();
        } else if (v.getId() == submitId) {
            // Answers hold one entry per question position, so the sizes match only when every
            // question has been picked; 4 answers out of 5 questions blocks the submit, and so
            // does an empty list when nothing has loaded.
            if (questions.isEmpty() || answers.size() < questions.size()) {
                Toast.makeText(this, "请完成所有题目", Toast.LENGTH_SHORT).show();
            } else {
                submitAnswers();
            }
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return layout;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        tv_title.setText(title);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        recyclerView = (RecyclerView) findViewById(listId);
        btn_submit = (Button) findViewById(submitId);
        tv_result = (TextView) findViewById(resultId);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The adapter gets the questions list itself, so the later addAll is what it displays.
        adapter = adapter(questions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadQuestions();
    }

    /** Only an answer picked in the spinner counts; a tap on the row itself is not one. */
    protected void pick(View view, int parentPosition, int position) {
        if (view instanceof NiceSpinner) {
            // Picking again overwrites the earlier answer for that question, and in the
            // LinkedHashMap the entry keeps its first place in the order.
            answers.put(parentPosition, position);
        }
    }

    //题目
    private void loadQuestions() {
        load(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code "1" counts as success; any other code leaves the question list
                    // unchanged.
                    if ("1".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Gson needs the full generic list type from questionsType, because
                        // erasure leaves List<Q> without its element type at runtime.
                        final List<Q> loaded = new Gson().fromJson(jsonArray.toString(), questionsType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appended on the UI thread, since the adapter reads this list
                                // while drawing.
                                questions.addAll(loaded);
                                adapter.notifyDataSetChanged();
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

    //提交答案，显示结果
    private void submitAnswers() {
        JSONArray result = new JSONArray();
        try {
            // Entries come out in first-pick order: picking question 2, then 0, then 2 again sends
            // question 2 with its latest answer first, then question 0. Each answer value is the
            // position the adapter reported for the pick.
            for (Map.Entry<Integer, Integer> answer : answers.entrySet()) {
                JSONObject item = new JSONObject();
                // Map keys are list positions, so the id is taken from the question at that
                // position.
                item.put("id", id(questions.get(answer.getKey())));
                item.put("answer", answer.getValue());
                result.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submit(result.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // The parsed reply is handed to the UI thread, where either the result text or
                    // the server's message is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if ("1".equals(jsonObject.getString("code"))) {
                                    // result gets the "data" object; a missing or malformed field
                                    // throws JSONException, which is caught below and leaves the
                                    // old text in place.
                                    tv_result.setText(result(jsonObject.getJSONObject("data")));
                                } else {
                                    // Falls back to 提交失败 when the reply has no "msg".
                                    Toast.makeText(QuizActivity.this, jsonObject.optString("msg", "提交失败"), Toast.LENGTH_SHORT).show();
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
