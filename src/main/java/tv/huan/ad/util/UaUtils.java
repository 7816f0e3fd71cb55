/*
 * Builds the user agent string again on each call.
 */
package tv.huan.ad.util;

import android.content.Context;
import android.os.Build;

import tv.huan.ad.bean.Constants;

public class UaUtils {

    /**
     * The user agent of the SDK's requests: SDK version, Android version, the device set by
     * HuanAD.init and the app.
     */
    public static String combinationUA(Context context) {
        // The Constants fields are read at each call, so the result shows their current values;
        // the package name ends the string.
        return "HuanAD/" + Constants.VER_NAME + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Constants.BRAND + "; " + Constants.MODEL + "; " + Constants.MAC + ") "
                + AppUtils.getPackageName(context);
    }
}
