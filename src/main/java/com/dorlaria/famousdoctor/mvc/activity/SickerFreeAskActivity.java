package com.dorlaria.famousdoctor.mvc.activity;

import android.view.View;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

/*
 * 我的咨询继续提问: the patient's follow-up to the consultation "qestionid" with doctor "doctorid"
 */
public class SickerFreeAskActivity extends SendTextActivity {
    private String doctorId, lastQuestionId, userId, accestion;

    public SickerFreeAskActivity() {
        super(R.layout.activity_sicker_free_ask, "继续提问", "提问成功", "提问失败");
    }

    @Override
    public void initView(View view) {
        // The consultation and doctor ids come from the opener's extras, and the user and token
        // from stored prefs. They are read once here and reused for every send.
        doctorId = getIntent().getStringExtra("doctorid");
        lastQuestionId = getIntent().getStringExtra("qestionid");
        userId = SPUtils.getUserId(this);
        accestion = SPUtils.getAssecToken(this);
        super.initView(view);
    }

    /**
     * 我的咨询继续提问接口; "success" closes the screen, and the detail shows the question on return.
     */
    @Override
    protected void send(String content, Callback callback) {
        OkHttpRequest.getInstance().userMyConsultContuinAsk(content, userId, doctorId, lastQuestionId, accestion, callback);
    }
}
