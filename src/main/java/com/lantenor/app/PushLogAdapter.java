/*
 * Forwards push SDK log messages to logcat at debug level under one fixed tag, with or without the
 * throwable.
 */
package com.lantenor.app;

import android.util.Log;

import unnamed.PushLogger;

class PushLogAdapter implements PushLogger {
    final LanteNorApp app;

    PushLogAdapter(LanteNorApp app) {
        this.app = app;
    }

    @Override
    public void log(String s) {
        Log.d("XiaomiPush",s);
    }

    @Override
    public void log(String s, Throwable throwable) {
        Log.d("XiaomiPush",s,throwable);
    }
}
