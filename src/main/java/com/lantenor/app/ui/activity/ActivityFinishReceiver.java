/*
 * Closes its owning screen when a broadcast with action "finish" arrives, so one broadcast can
 * shut every activity that registered this receiver.
 */
package com.lantenor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFinishReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityFinishReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips activities that are already destroyed or finishing, so a repeated broadcast does
        // not call finish() a second time.
        if ("finish".equals(intent.getAction())
                && !activity.destroyed && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
