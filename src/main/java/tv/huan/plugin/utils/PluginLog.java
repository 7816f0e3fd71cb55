/*
 * Sends info, debug and error messages to Android's log, all tagged "PluginLog".
 */
package tv.huan.plugin.utils;

import android.util.Log;

public class PluginLog {
    public static void i(String msg) {
        Log.i(PluginLog.class.getSimpleName(), msg);
    }

    public static void d(String msg) {
        Log.d(PluginLog.class.getSimpleName(), msg);
    }

    public static void e(String msg) {
        Log.e(PluginLog.class.getSimpleName(), msg);
    }
}
