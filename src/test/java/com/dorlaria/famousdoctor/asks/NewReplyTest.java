package com.dorlaria.famousdoctor.asks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.activity.HomeMyAnswerQuestion;
import com.dorlaria.famousdoctor.mvc.activity.MyAskActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyAskDetActivity;
import com.dorlaria.famousdoctor.mvc.activity.MyQuestionActivity;
import com.dorlaria.famousdoctor.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewReplyTest extends AsksTestCase {

    @Test
    public void doctorsReplyIsNotifiedAndItsTapOpensTheDetail() throws Exception {
        // the seed's second patient, whose consultation 12 is with doctor 2 and who asked question 2
        SPUtils.putUserId(RuntimeEnvironment.getApplication(), "2");
        String toConsult = "可以短期用弱效激素" + System.nanoTime();
        String toQuestion = "建议做肺功能检查" + System.nanoTime();
        doctorReplies("2", "12", toConsult);
        doctorReplies("2", "2", toQuestion);

        open(MyAskActivity.class);
        waitFor(() -> notification(111111) != null);
        assertEquals("李秀梅", notification(111111).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tapIntent(notification(111111));
        assertEquals(MyAskDetActivity.class.getName(), tap.getComponent().getClassName());
        Activity consult = open(MyAskDetActivity.class, tap);
        waitFor(() -> texts(consult, R.id.rv_myask_det).contains("答\n" + toConsult));

        open(MyQuestionActivity.class);
        waitFor(() -> notification(111111) != null && tapIntent(notification(111111)).getComponent().getClassName()
                .equals(HomeMyAnswerQuestion.class.getName()));
        Activity doctors = open(HomeMyAnswerQuestion.class, tapIntent(notification(111111)));
        waitFor(() -> texts(doctors, R.id.rv_myanswer).contains("李秀梅\n" + toQuestion));

        // once read, the lists post no more
        clearNotifications();
        open(MyAskActivity.class);
        open(MyQuestionActivity.class);
        settle();
        assertNull(notification(111111));
    }
}
