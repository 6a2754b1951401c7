/*
 * Stand-in for the Xiaomi push logger setting (not served by any registry): the logger it is
 * given receives a line saying so.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import unnamed.PushLogger;

public class Logger {
    /** sets the push log sink */
    public static void setLogger(Context context, PushLogger logger) {
        logger.log("push logger set for " + context.getPackageName());
    }
}
