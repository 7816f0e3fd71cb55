/*
 * Every level checks the static DEBUG flag first, so turning it on once enables output for the
 * whole process.
 */
package tv.huan.ad.util;

/**
 * The ad SDK's log: writes to android.util.Log only while DEBUG is on (HuanAD.openLog).
 */
public class Log {
    /**
     * Public and mutable; the flag is read at each call, so a change takes effect with the next
     * message.
     */
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) android.util.Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) android.util.Log.v(tag, msg);
    }
}
