/*
 * Stand-in for the Xiaomi push client (not served by any registry; a push service is not rebuilt):
 * registration only logs what it is given.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    /** registers the app for push */
    public static void registerPush(Context context, String appId, String appKey) {
        Log.d("XiaomiPush", "register " + context.getPackageName() + " app " + appId);
    }
}
