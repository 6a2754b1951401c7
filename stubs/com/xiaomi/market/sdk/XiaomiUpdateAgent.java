/*
 * Stand-in for the Xiaomi update agent (not served by any registry; an app store is not rebuilt):
 * a check answers "no update" (1) to the listener, unless a test's own call to setAnswer gives
 * another status.
 */
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public class XiaomiUpdateAgent {
    private static boolean autoPopup;
    private static XiaomiUpdateListener listener;
    private static int answer = 1;

    /** whether an update shows its own dialog */
    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    /** sets the listener for the next checks */
    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    /** checks for an update */
    public static void update(Context context) {
        Log.d("XiaomiUpdate", "check " + context.getPackageName() + ", popup " + autoPopup);
        if (listener != null) {
            listener.onUpdateReturned(answer, answer == 0 ? new UpdateResponse() : null);
        }
    }

    public static void setAnswer(int status) {
        answer = status;
    }
}
