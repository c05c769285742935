package com.dorlaria.famousdoctor.mvc.activity;

import android.view.View;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.callback.Callback;
import com.dorlaria.famousdoctor.utils.OkHttpRequest;
import com.dorlaria.famousdoctor.utils.SPUtils;

/*
 * 医生回复: doctor "doctorid"'s reply to the thread "replayid"
 */
public class SoctorReplayQuestionActivity extends SendTextActivity {
    private String doctorId, replayId, accestion;

    public SoctorReplayQuestionActivity() {
        super(R.layout.activity_soctor_replay_question, "回复", "回复成功", "回复失败");
    }

    @Override
    public void initView(View view) {
        doctorId = getIntent().getStringExtra("doctorid");
        // replayid is the patient's question the thread hangs on. doctorid also comes from the
        // opener, not from prefs.
        replayId = getIntent().getStringExtra("replayid");
        accestion = SPUtils.getAssecToken(this);
        super.initView(view);
    }

    /**
     * 医生继续回复接口; "success" closes the screen, and the thread shows the reply on return.
     */
    @Override
    protected void send(String content, Callback callback) {
        OkHttpRequest.getInstance().doctorContuinReplay(doctorId, replayId, content, accestion, callback);
    }
}
