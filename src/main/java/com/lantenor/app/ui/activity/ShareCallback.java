/*
 * Reports the outcome of a ShareSDK share back to the web page. Cancel, complete and error each
 * run the JavaScript callback name given for that outcome, always with an empty argument. The
 * platform, action, result map and error are not passed to the page.
 */
package com.lantenor.app.ui.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
    final BaseWebViewActivity webActivity;
    /**
     * Names of the page's JavaScript callbacks, supplied when the share is set up.
     */
    final String successKey;
    final String errorKey;
    final String cancelKey;

    ShareCallback(BaseWebViewActivity activity, String successKey, String errorKey, String cancelKey) {
        this.webActivity = activity;
        this.successKey = successKey;
        this.errorKey = errorKey;
        this.cancelKey = cancelKey;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        webActivity.evaluateJs(webActivity.webView, cancelKey, "");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap result) {
        webActivity.evaluateJs(webActivity.webView, successKey, "");
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        webActivity.evaluateJs(webActivity.webView, errorKey, "");
    }
}
