/*
 * Runs an Alipay payment as a Runnable and hands the raw result string to the web screen's handler
 * as a message whose what is 1, the code PayResultHandler treats as a payment result.
 */
package com.lantenor.app.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final BaseWebViewActivity webActivity;
    final String orderInfo;

    AlipayPayTask(BaseWebViewActivity activity, String orderInfo) {
        this.webActivity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(webActivity.hostActivity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        // A Message carries the result over to the handler's thread, where the page callbacks are
        // run.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        webActivity.handler.sendMessage(msg);
    }
}
