/*
 * Normalizes device strings for requests and checks MAC addresses.
 */
package tv.huan.ad.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Twelve hex digits, optionally in pairs split by ':' or '-'; all zeros is not a MAC.
     */
    public static boolean isMacLegal(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // Separators are removed wherever they stand, so only the twelve remaining digits are
        // checked: "00:1A:2B:3C:4D:5E" passes, and "00-00-00-00-00-00" fails as all zeros.
        String plain = mac.replace(":", "").replace("-", "");
        return plain.matches("[0-9a-fA-F]{12}") && !plain.matches("0{12}");
    }

    /**
     * The brand as it goes into requests: no blanks, upper case.
     */
    public static String parseStringBrand(String brand) {
        // "Hi Sense" becomes "HISENSE"; a null brand throws.
        return brand.replaceAll("\\s+", "").toUpperCase();
    }

    /**
     * The model as it goes into requests: blanks become '_'.
     */
    public static String parseStringModel(String model) {
        // The ends are trimmed first, then each run of blanks becomes one '_': " A 55  X " gives
        // "A_55_X".
        return model.trim().replaceAll("\\s+", "_");
    }
}
