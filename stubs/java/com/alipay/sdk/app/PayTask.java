// Stand-in for the Alipay SDK's PayTask (a billing service; a plain stand-in): no payment is ever
// taken. payV2 answers "4000" (order payment failed), unless a test has called answerPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    /**
     * The activity is ignored here, while Alipay's PayTask uses it to show its payment pages.
     */
    public PayTask(Activity activity) {
    }

    /** The result map holds "resultStatus", "result" and "memo", as Alipay's does; callers run this off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "支付宝支付不可用，订单未支付");
        }
        return result;
    }

    /** For tests only (nothing in the app calls it): true makes payV2 answer "9000" (paid) until set back to false. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
