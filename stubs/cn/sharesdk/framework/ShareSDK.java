/*
 * Stand-in for ShareSDK's entry point (not served by any registry): nothing to set up, since
 * sharing goes through Android's own chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    public static void initSDK(Context context) {
        Log.d("ShareSDK", "init " + context.getPackageName());
    }
}
