package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTaskTest {
    @Test
    public void answersUnpaidUnlessATestSaysPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("4000", new PayTask(activity).payV2("order", true).get("resultStatus"));
        PayTask.answerPaidForTest(true);
        try {
            assertEquals("9000", new PayTask(activity).payV2("order", true).get("resultStatus"));
        } finally {
            PayTask.answerPaidForTest(false);
        }
    }
}
