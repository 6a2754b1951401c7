/*
 * Stand-in for the Xiaomi statistics SDK (not served by any registry; an analytics service is not
 * rebuilt): it logs what it is given; the device id is the system's ANDROID_ID.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class Analytics {
    private static final String TAG = "xiaomiStat";

    public static void init(Context context, String appId, String appKey, String channel) {
        Log.d(TAG, "init " + appId + " channel " + channel);
    }

    public static void setUploadPolicy(int policy, long interval) {
        Log.d(TAG, "upload policy " + policy + " " + interval);
    }

    public static void enableLog() {
        Log.d(TAG, "log on");
    }

    public static void enableExceptionCatcher(boolean enabled) {
        Log.d(TAG, "exception catcher " + enabled);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onResume(Context context, String pageName) {
        Log.d(TAG, "resume " + pageName);
    }

    public static void onPause() {
        Log.d(TAG, "pause");
    }
}
