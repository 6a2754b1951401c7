/*
 * Passes each message's what to SplashActivity.navigateTo, holding the activity through a
 * WeakReference so a pending delayed message does not keep it alive.
 */
package com.lantenor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
    private WeakReference<SplashActivity> activityRef;

    public SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has been garbage-collected are dropped.
        if (null != activityRef.get()) {
            activityRef.get().navigateTo(msg.what);
        }
    }
}
