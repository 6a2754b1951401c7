/*
 * Turns messages from payment work into feedback on the web page. Message 1 carries the raw result
 * string posted by AlipayPayTask. It is parsed into a PayResult, and the status chooses which of
 * the page's JavaScript callbacks runs, with toasts for two of the statuses. Message 2 only shows
 * its object in a toast, and other codes are ignored. Like any Handler built with the no-argument
 * constructor, it runs on the looper of the thread that created it.
 */
package com.lantenor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayResult;

class PayResultHandler extends Handler {
    final BaseWebViewActivity activity;

    PayResultHandler(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be the String returned by PayTask.pay; any other type throws
                // ClassCastException.
                PayResult payResult = new PayResult((String) msg.obj);
                JSONObject obj = new JSONObject();
                String resultInfo = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    Toast.makeText(activity.getBaseContext(), "支付成功", Toast.LENGTH_SHORT).show();
                    try {
                        obj.put("resultStr", "支付成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.evaluateJs(activity.webView, activity.paySuccessCallback, obj.toString());
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(activity.getBaseContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    try {
                        obj.put("resultStr", "支付结果确认中");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.evaluateJs(activity.webView, activity.paySuccessCallback, obj.toString());
                } else if (TextUtils.equals(resultInfo, "6001")) {
                    activity.evaluateJs(activity.webView, activity.payCancelCallback, "");
                } else {
                    activity.evaluateJs(activity.webView, activity.payFailCallback, "");
                }
                break;
            }
            case 2: {
                // String concatenation turns a null obj into "null" instead of throwing.
                Toast.makeText(activity.getBaseContext(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
