/*
 * Cookies are filed under the url's host, so every path and port of one host shares a single
 * entry.
 */
package tv.huan.ad.util;

import android.content.Context;
import android.net.Uri;

/**
 * Cookies of the ad servers, one "name=value; ..." string per host.
 */
public class CookieUtils {
    private static final String PREFS = "huan_ad_cookies";

    public static void saveCookie(Context context, String url, String cookies) {
        // Each save replaces the whole string for the host, and commit writes before returning; a
        // url without a host is stored under "null".
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(Uri.parse(url).getHost()), cookies).commit();
    }

    public static String combineCookie(Context context, String url) {
        // Returns an empty string when nothing is stored for the host.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(String.valueOf(Uri.parse(url).getHost()), "");
    }
}
