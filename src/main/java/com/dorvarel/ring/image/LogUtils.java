/*
 * Writes debug-level messages to the Android log under the tag "Ring".
 */
package com.dorvarel.ring.image;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Ring";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
