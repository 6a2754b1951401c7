/*
 * Lets other components drive a web screen by broadcast. The change-main-view action with method
 * "onRefresh" passes the url_key extra to handleUrl, and method "onLogout" closes the page. Other
 * methods and actions are ignored.
 */
package com.lantenor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebActionReceiver extends BroadcastReceiver {
    final BaseWebViewActivity activity;

    WebActionReceiver(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.lantenor.app.action.ChangeMainViewAction")) {
            String method = intent.getStringExtra("method");
            // Calling equals on the constant keeps a missing method extra from throwing.
            if ("onRefresh".equals(method)) {
                activity.handleUrl(intent.getStringExtra("url_key"));
            } else if ("onLogout".equals(method)) {
                activity.closePage();
            }
        }
    }
}
