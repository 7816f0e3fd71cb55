/*
 * Maps lengths from a 1920 by 1080 design onto the current display by proportion, multiplying
 * before dividing so integer division loses only the final fraction. For example, width 300 on a
 * 1280-wide screen gives 300 * 1280 / 1920 = 200.
 */
package tv.huan.adsdk.utils;

import android.content.Context;

/**
 * Ad sizes are given for a 1920 x 1080 screen and scaled to this one.
 */
public class ResolutionUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int changeWidth(Context context, int width) {
        return width * getScreenWidth(context) / 1920;
    }

    public static int changeHeight(Context context, int height) {
        return height * getScreenHeight(context) / 1080;
    }
}
