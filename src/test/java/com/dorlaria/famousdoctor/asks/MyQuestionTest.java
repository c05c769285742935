/*
 * Follows a patient's question to the doctors who answered it and on to one doctor's reply. Each
 * step taps a row found by its text and follows the screen it opens. The second test shows that a
 * pull-to-refresh fetches the question list again after an empty first reply.
 */
package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;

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
        waitFor(() -> rowOf(mine, R.id.rv_myquestion, "最近总是失眠怎么办？") >= 0);
        clickRow(mine.findViewById(R.id.rv_myquestion), rowOf(mine, R.id.rv_myquestion, "最近总是失眠怎么办？"));

        Activity doctors = follow(mine);
        waitFor(() -> rowOf(doctors, R.id.rv_myanswer, "王建国") >= 0);
        clickRow(doctors.findViewById(R.id.rv_myanswer), rowOf(doctors, R.id.rv_myanswer, "王建国"));

        Activity answer = follow(doctors);
        // The answer list holds the question, its time and the reply on consecutive lines, so
        // matching all three ties them to one entry.
        waitFor(() -> texts(answer, R.id.lv_answer).contains("最近总是失眠怎么办？\n2018-05-10 09:30\n规律作息"));
    }

    @Test
    public void pullToRefreshRequestsTheQuestionsAgain() throws Exception {
        signInAsPatient();
        Activity[] mine = new Activity[1];
        whileAnswering("5ab0c2799629f", "{\"code\":\"1\",\"data\":[]}", () -> {
            mine[0] = open(MyQuestionActivity.class);
            settle();
        });
        // rowOf gives -1 when no row holds the text, as the empty reply leaves it.
        assertEquals(-1, rowOf(mine[0], R.id.rv_myquestion, "最近总是失眠怎么办？"));
        pull(mine[0].findViewById(R.id.swipelayout_myquestion));
        waitFor(() -> rowOf(mine[0], R.id.rv_myquestion, "最近总是失眠怎么办？") >= 0);
    }
}
