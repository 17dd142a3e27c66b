// Stand-in for the Alipay SDK's PayTask (billing, not served): no payment is made; every order
// comes back unpaid, as the user cancelling in the Alipay sheet (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer every payment gets; test code may set it, the app never does. */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
