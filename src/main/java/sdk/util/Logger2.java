/*
 * Static helpers that send every message to Android's Log under the one TAG, at debug, info,
 * warning or error level.
 */
package sdk.util;

import android.util.Log;

/**
 * Logs the SDK's messages under one tag.
 */
public class Logger2 {
    private static final String TAG = "TRLogger";

    public static void debug(String message, Object data) {
        // The data is joined straight onto the message with no separator, and a null data leaves
        // the message alone.
        Log.d(TAG, data != null ? message + data : message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
