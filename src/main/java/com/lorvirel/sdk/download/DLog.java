/*
 * Static shortcuts to android.util.Log for info, error and debug messages, all tagged with the
 * simple class name "DLog".
 */
package com.lorvirel.sdk.download;

import android.util.Log;

public class DLog {
    public static void i(String msg) {
        Log.i(DLog.class.getSimpleName(), msg);
    }


    public static void e(String msg) {
        Log.e(DLog.class.getSimpleName(), msg);
    }

    public static void d(String msg) {
        Log.d(DLog.class.getSimpleName(), msg);
    }
}
