/*
 * A process-wide singleton over one SharedPreferences file. Every getter has a default, 0 or null,
 * for keys never written, and every setter writes with commit, which blocks until the value is on
 * disk. Values of one ad position share a suffix, so several positions can be stored side by side.
 */
package tv.huan.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import tv.huan.ad.bean.Constants;

/**
 * The SDK's settings, kept in the preferences file Constants.SHARED_PREFERENCE_NAME; values of
 * one ad position are keyed by its lid (or cookie key).
 */
public class ShareConfig {
    private static ShareConfig instance;
    private final SharedPreferences sp;

    private ShareConfig(Context context) {
        // The application context lets the static instance outlive the caller's activity.
        sp = context.getApplicationContext().getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ShareConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ShareConfig(context);
        }
        return instance;
    }

    public long getGeneralAdTime(String lid) {
        // Example: lid "42" reads "general_ad_time_42"; 0 when it was never set.
        return sp.getLong("general_ad_time_" + lid, 0);
    }

    public void setGeneralAdTime(String lid, long time) {
        sp.edit().putLong("general_ad_time_" + lid, time).commit();
    }

    public String getAdType(String lid) {
        // null when no type is stored for the lid.
        return sp.getString("ad_type_" + lid, null);
    }

    public void setAdType(String lid, String type) {
        sp.edit().putString("ad_type_" + lid, type).commit();
    }

    public String getAdWebUrl(String lid) {
        return sp.getString("ad_web_url_" + lid, null);
    }

    public void setAdWebUrl(String lid, String url) {
        sp.edit().putString("ad_web_url_" + lid, url).commit();
    }

    /** Seconds the open-screen ad shows; 0 means the server withdrew it. */
    public int getAppStartTime() {
        // Not keyed by lid: there is one value for the whole app.
        return sp.getInt("app_start_time", 0);
    }

    public void setAppStartTime(int seconds) {
        sp.edit().putInt("app_start_time", seconds).commit();
    }

    /** Seconds before the open-screen ad may be skipped. */
    public int getAppOpenTime() {
        return sp.getInt("app_open_time", 0);
    }

    public void setAppOpenTime(int seconds) {
        sp.edit().putInt("app_open_time", seconds).commit();
    }

    public String getClickM(String key) {
        // Keyed by the caller's key, each with its own prefix, so click and other values never
        // clash.
        return sp.getString("click_m_" + key, null);
    }

    public void setClickM(String key, String url) {
        sp.edit().putString("click_m_" + key, url).commit();
    }

    public String getClickTPM(String key) {
        return sp.getString("click_tpm_" + key, null);
    }

    public void setClickTPM(String key, String url) {
        sp.edit().putString("click_tpm_" + key, url).commit();
    }
}
