/*
 * Static wrapper over the SharedPreferences file "HuanTvLiveApplication", opened in private mode.
 * init must run first, because every other method reads the static mShare and would fail while it
 * is null. The long, int and String setters skip the write when the stored value already matches
 * and otherwise commit synchronously. Booleans are always written, and clear empties the file with
 * an asynchronous apply.
 */
package tv.huan.userlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MainSpUtil {


    static SharedPreferences mShare;

    public static void init(Context context) {
        mShare = context.getSharedPreferences("HuanTvLiveApplication", 0);
    }

    public static void putLong(String key, long value) {
        // A missing key also reads as -1 here, so putLong(key, -1) on a new key writes nothing,
        // and a later getLong(key, 0) still returns 0.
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
        // An empty stored string never counts as a match, so writing "" over a missing or empty
        // entry still commits.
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
        // As with putLong, putting -1 under a missing key is skipped because the lookup default
        // equals the value.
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

    public static void clear() {
        mShare.edit().clear().apply();
    }

}
