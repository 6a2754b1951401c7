package unnamed;

import android.util.Log;

/**
 * Logs an error with its throwable.
 */
public class Logger {

    public static void error(String msg, Throwable throwable) {
        Log.e("Logger", msg, throwable);
    }
}
