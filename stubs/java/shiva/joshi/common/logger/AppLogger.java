package shiva.joshi.common.logger;

import android.util.Log;

/**
 * Stand-in for the maker's common library (no registry serves it): writes to the Android log.
 */
public class AppLogger {

    public static class Logger {

        public static void error(String tag, String message, Throwable throwable) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }
}
