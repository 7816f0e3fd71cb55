/*
 * Sends log calls to android.util.Log under the tag prefix corss/ plus the caller's tag, but only
 * when ServerConfig.BASE_RELEASE is false. Each method returns 0 without logging for an empty
 * message or in a release configuration; otherwise it returns the platform call's result.
 */
package com.lorvirel.cross.tv.util;

import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.cross.tv.web.ServerConfig;

/**
 * 统一打印日志的类.
 */
public class LogUtils {
    /**
     * Prepended to every tag, so a TAG of AppUtil logs as corss/AppUtil.
     */
    private static final String LOG_TAG = "corss/";

    /**
     * info.
     *
     * @param TAG 标识
     * @param msg msg
     * @return int
     */
    public static int i(String TAG, String msg) {
        // Empty or null messages are dropped before the release flag is read.
        if (TextUtils.isEmpty(msg)) {
            return 0;
        }

        boolean isRelease = ServerConfig.BASE_RELEASE;
        if (!isRelease) {
            return Log.i(LOG_TAG + TAG, msg);
        }

        return 0;
    }

    /**
     * debug.
     *
     * @param TAG 标识
     * @param msg msg
     * @return int
     */
    public static int d(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return 0;
        }

        boolean isRelease = ServerConfig.BASE_RELEASE;
        if (!isRelease) {
            return Log.d(LOG_TAG + TAG, msg);
        }

        return 0;
    }

    /**
     * error.
     *
     * @param TAG 标识
     * @param msg msg
     * @return int
     */
    public static int e(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return 0;
        }

        boolean isRelease = ServerConfig.BASE_RELEASE;
        if (!isRelease) {
            return Log.e(LOG_TAG + TAG, msg);
        }

        return 0;
    }

    /**
     * verbose.
     * @param TAG 标识
     * @param msg msg
     * @return int
     */
    public static int v(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return 0;
        }

        boolean isRelease = ServerConfig.BASE_RELEASE;
        if (!isRelease) {
            return Log.v(LOG_TAG + TAG, msg);
        }

        return 0;
    }

}
