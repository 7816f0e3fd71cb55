/*
 * The overload is picked by argument type: any Object to String, or String to int or long.
 */
package tv.huan.apilibrary.util;

/**
 * NVL: a value, or the given default when the value is null (or, for numbers, not a number).
 */
public class ConvertUtil {

    public static String NVL(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static int NVL(String value, int defaultValue) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Inputs such as "4x", "8.5" or
            // "3000000000" (over the int range) throw NumberFormatException and return the
            // default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long NVL(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
