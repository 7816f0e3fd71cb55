/*
 * Static preference helper bound to the separate "live_settings" file, with the same methods as
 * MainSpUtil except clear. init must be called before any other method. The long, int and String
 * setters commit only when the new value differs from what is stored.
 */
package tv.huan.userlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SettingSpUtil {


    static SharedPreferences mShare;

    public static void init(Context context) {
        mShare = context.getSharedPreferences("live_settings", 0);
    }

    public static void putLong(String key, long value) {
        // A missing key reads as -1, so storing -1 under a new key writes nothing and later reads
        // return the caller's default.
        if (mShare.getLong(key, -1) == value)
            return;
        SharedPreferences.Editor editor = mShare.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key, long defValue) {
        return mShare.getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        String v = mShare.getString(key, "");
        // The skip applies only to a non-empty stored value, so an empty string is always written
        // again.
        if (!TextUtils.isEmpty(v) && v.equals(value))
            return;
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        return mShare.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        // The -1 default means putInt(key, -1) on a missing key leaves the file unchanged.
        if (mShare.getInt(key, -1) == value)
            return;
        SharedPreferences.Editor editor = mShare.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        return mShare.getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = mShare.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return mShare.getBoolean(key, defValue);
    }


}
