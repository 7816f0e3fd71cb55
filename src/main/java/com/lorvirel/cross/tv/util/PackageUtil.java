/*
 * Asks PackageManager about other packages: whether one exists, and its versionCode or
 * versionName. Each call is independent and signals a missing package with a default value rather
 * than an exception.
 */
package com.lorvirel.cross.tv.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 目前主要的工具类是：检测apk是否已经安装，得到apk已经安装的版本号。
 */
public class PackageUtil {
    private static final String TAG = "PackageUtil";

    public static boolean checkApkExist(Context context, String apkName) {
        if (TextUtils.isEmpty(apkName)) {
            return false;
        }

        try {
            PackageManager manager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages removed while their data was kept, so
            // those count as present.
            ApplicationInfo applicationInfo = manager.getApplicationInfo(apkName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            LogUtils.d(TAG, applicationInfo.toString());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(TAG, e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 获取指定包名的版本.
     *
     * @param context     context
     * @param packageName packageName
     * @return int
     */
    public static int getVersionCode(Context context, String packageName) {
        // Stays -1 for an empty name or any lookup failure, including a missing package.
        int versionCode = -1;

        if (TextUtils.isEmpty(packageName)) {
            return versionCode;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package is not found; unlike getVersionCode, it does not
     * check for an empty name first.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            /***do nothing***/
        }
        return versionName;
    }

}
