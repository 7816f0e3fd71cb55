/*
 * Small helpers over the context's DisplayMetrics and package name; the network check is passed on
 * to NetworkUtil.
 */
package tv.huan.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppUtils {
    /** getWindowInfo keys: screen width and height in pixels. */
    public static final int WINDOW_WIDTH = 1010;
    public static final int WINDOW_HEIGHT = 1020;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * 1010 gives the screen width and 1020 the height, in pixels; any other key gives the density.
     */
    public static float getWindowInfo(Context context, int key) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Any key besides the two constants, such as 0, returns the density instead of a size.
        if (key == WINDOW_WIDTH) {
            return metrics.widthPixels;
        } else if (key == WINDOW_HEIGHT) {
            return metrics.heightPixels;
        }
        return metrics.density;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 7 dp is 10.5 +
        // 0.5 = 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding in the other direction: 100 px at density 1.5 is 66.67 + 0.5, cut to 67
        // dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
