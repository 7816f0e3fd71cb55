/*
 * Wraps one private SharedPreferences file in static typed getters and putters, and init must run
 * first to set the shared mShare field. The long, int and string putters read the stored value
 * first and skip the write when it already matches, while the boolean putter always writes. Every
 * write uses commit, so it finishes on the calling thread.
 */
package tv.huan.port_library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 描述：统计相关缓存信息
 */
public class ReportMainSpUtil {
    /**
     * Stays null until init runs; every other method dereferences it and throws
     * NullPointerException if called earlier.
     */
    static SharedPreferences mShare;

    public static void init(Context context) {
        mShare = context.getSharedPreferences("HuanTvLiveApplication", Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        // -1 doubles as the missing-key marker, so putLong(k, -1) on an absent key writes nothing,
        // and getLong(k, 5) still returns 5.
        long _value = mShare.getLong(key, -1);
        if (_value == value) {
            return;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key, long defaultValue) {
        return mShare.getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        String _value = mShare.getString(key, "");
        // The skip needs a non-empty stored value, so storing "" always commits, even when "" is
        // already stored.
        if (!TextUtils.isEmpty(_value)) {
            if (_value.equals(value)) {
                return;
            }
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        return mShare.getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // The same -1 marker as in putLong applies, so putInt(k, -1) on an absent key is skipped.
        int _value = mShare.getInt(key, -1);
        if (_value == value) {
            return;
        }
        SharedPreferences.Editor editor = mShare.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        return mShare.getInt(key, defaultValue);
    }

    /**
     * 存储boolean值
     * @param key 存贮值对应的key值
     * @param value 存储值
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mShare.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * @param key 获取值对应的key值
     * @param defaultValue 默认值
     */
    public static Boolean getBoolean(String key, boolean defaultValue) {
        // The primitive read is returned boxed as a Boolean.
        return mShare.getBoolean(key, defaultValue);
    }
}
