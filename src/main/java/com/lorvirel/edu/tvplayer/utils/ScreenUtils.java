package com.lorvirel.edu.tvplayer.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Reads the display density from the context's resources, e.g. 2.0 on an xhdpi screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
