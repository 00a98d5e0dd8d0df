// Stand-in for Alipay's PayTask (alipaysdk-android), only what this app uses.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no Alipay here: every payment ends as cancelled by the user (resultStatus 6001),
 * unless a test sets {@link #paid} (resultStatus 9000) or another {@link #resultStatus}.
 */
public class PayTask {

    public static boolean paid = false;
    /** A test may set another answer, e.g. "4000" (the payment failed). */
    public static String resultStatus;

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus != null ? resultStatus : paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
