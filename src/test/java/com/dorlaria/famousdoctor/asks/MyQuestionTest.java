package com.dorlaria.famousdoctor.asks;

import android.app.Activity;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.MyQuestionActivity;

import org.junit.Test;

public class MyQuestionTest extends AsksTestCase {

    @Test
    public void doctorsWhoAnsweredAndTheirReplies() throws Exception {
        signInAsPatient();
        // as the Home tab's 我的提问 button opens it
        Activity mine = open(MyQuestionActivity.class);
        waitFor(() -> texts(mine, R.id.rv_myquestion).contains("最近总是失眠怎么办？"));
        clickRow(mine.findViewById(R.id.rv_myquestion), 0);

        Activity doctors = follow(mine);
        waitFor(() -> texts(doctors, R.id.rv_myanswer).contains("王建国\n规律作息"));
        clickRow(doctors.findViewById(R.id.rv_myanswer), 0);

        Activity answer = follow(doctors);
        waitFor(() -> texts(answer, R.id.lv_answer).contains("最近总是失眠怎么办？\n2018-05-10 09:30\n规律作息"));
    }
}
