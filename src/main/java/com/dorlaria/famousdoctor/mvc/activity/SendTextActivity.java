/*
 * Sends one piece of user text to the server and closes the screen when the reply reports success.
 * Subclasses pass the layout, title and the two toast texts to the constructor and implement send,
 * which makes the actual request. widgetClick strips spaces from the text and refuses an empty
 * result; sendText then calls send, reads the reply's data.state on the callback thread and moves
 * to the UI thread to either toast and close or toast and stay open.
 */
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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A text box (et_context) and its send button (tv_sicker_ask_ques_sumit): an empty text gets
 * 请填写内容; a sent one whose reply's state is "success" closes the screen. The patient's
 * follow-up (SickerFreeAskActivity), the doctor's reply (SoctorReplayQuestionActivity) and the
 * health article's comment (HealthArticalUserCommentActivity).
 */
public abstract class SendTextActivity extends BaseActivity {
    private TextView tv_click, tv_title;//提交
    private LinearLayout ll_seainquiry_back;//返回
    private EditText et_context;//内容
    /**
     * content holds the text read by the latest submit click; state keeps the state from the
     * latest reply.
     */
    private String content, state;
    private final int layout;
    /**
     * sent and failed are the toast texts for success and failure.
     */
    private final String title, sent, failed;

    protected SendTextActivity(int layout, String title, String sent, String failed) {
        this.layout = layout;
        this.title = title;
        this.sent = sent;
        this.failed = failed;
    }

    /** Sends the text, its spaces taken out. */
    protected abstract void send(String content, Callback callback);

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seainquiry_back:
                finish();
                break;
            case R.id.tv_sicker_ask_ques_sumit:
                // Every space is removed, not only the ends: "a b" is sent as "ab", and text made
                // only of spaces counts as empty.
                content = et_context.getText().toString().replace(" ", "");
                if ("".equals(content)) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                } else {
                    sendText();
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
        return layout;
    }

    @Override
    public void initView(View view) {
        tv_click = (TextView) findViewById(R.id.tv_sicker_ask_ques_sumit);
        et_context = (EditText) findViewById(R.id.et_context);
        tv_title = (TextView) findViewById(R.id.tv_main_head);
        ll_seainquiry_back = (LinearLayout) findViewById(R.id.ll_seainquiry_back);
        tv_title.setText(title);
    }

    @Override
    public void setListener() {
        ll_seainquiry_back.setOnClickListener(this);
        tv_click.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void sendText() {
        send(content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if ("1".equals(jsonObject.getString("code"))) {
                        // state is read only for code "1"; a parse error is caught below, and the
                        // toast step still runs.
                        state = jsonObject.getJSONObject("data").getString("state");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted to the UI thread because the toast and finish are called from the network
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Anything but "success", including no state at all, shows the failure
                        // toast and leaves the text in the box.
                        if ("success".equals(state)) {
                            Toast.makeText(SendTextActivity.this, sent, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(SendTextActivity.this, failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
