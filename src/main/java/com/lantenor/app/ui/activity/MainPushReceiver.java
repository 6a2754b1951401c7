/*
 * Routes two app broadcasts into the main screen. A push broadcast updates the message badge for
 * type 1 or the order badge for type 2, and restarts the activity when its source is 1. An
 * open-menu broadcast passes its url to openMenu on the main web view.
 */
package com.lantenor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainPushReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainPushReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getAction() is used without a null check, so an intent with no action throws
        // NullPointerException here.
        if (action.equals("com.lantenor.app.action.XioaMiPush"))   {
            int type = intent.getIntExtra("type", 0);
            String count = intent.getStringExtra("badge");
            // Missing int extras default to 0, so a push without a type updates no badge and one
            // without a source does not restart.
            int action_type = intent.getIntExtra("source", 0);

            if (1 == type) {
                activity.updateMessageCount(count);
            } else if (2 == type) {
                activity.updateAllOrderCount(count);
            }

            if (action_type == 0x01) {
                activity.restartActivity();
            }
        } else if (action.equals("com.lantenor.app.action.OpenMenu")) {
            String url = intent.getStringExtra("url");
            activity.openMenu(activity.mainWebView, url);
        }
    }
}
