/*
 * Stand-in for Alipay's PayTask (not served by any registry; a payment service is not rebuilt):
 * every payment answers unpaid (status 4000), unless a test's own call to setResultStatus gives
 * another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={unpaid};result={}";
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }
}
