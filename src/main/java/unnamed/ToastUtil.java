/*
 * Every method ends in the private toast helper; show, showShort, showToast and showError give a
 * short toast, showLong and showGlobal a long one. The context passed decides what the toast
 * belongs to.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; showLong and showGlobal stay longer, the others are short.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Shown with the application, so it stays when the activity finishes.
     */
    public static void showGlobal(Application application, String text) {
        toast(application, text, Toast.LENGTH_LONG);
    }

    /**
     * makeText and show need a thread with a Looper, which in practice means calling from the main
     * thread.
     */
    private static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
