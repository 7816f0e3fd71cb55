package tv.klk.video.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import tv.huan.userlibrary.util.LogUtil;

public class ApkInstallManager {
    private static final String TAG = "ApkInstallManager";
    public static final String TCL_INSTALL_SERVICE="com.tcl.packageinstaller.service";

    private static void installApkNormal(Context paramContext, File paramFile) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a non-activity
        // context.
        localIntent.setFlags(268435456);
        try {
            Uri localUri = Uri.fromFile(paramFile);
            localIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
            paramContext.startActivity(localIntent);
            return;
        } catch (Exception localException) {
            LogUtil.d(TAG, "安装失败信息");
        }

    }

    public static void startTCLClientInstall(Context paramContext, File installFile, String packageName) {
        try {
            String str = installFile.getAbsolutePath();
            // World-readable mode lets the installer process read the file.
            chmodPath("644", str);
            Intent localIntent = new Intent("android.intent.action.APPSTORE_INSTALL_APK");
            localIntent.putExtra("is_save_db", true);
            localIntent.putExtra("appid", "");
            localIntent.putExtra("PackageName", packageName);
            localIntent.putExtra("appver", "");
            localIntent.putExtra("Name", "");
            localIntent.putExtra("currentClassName", "桌面");
            localIntent.putExtra("Fileurl", installFile.getAbsolutePath());
            localIntent.putExtra("isDownload", false);
            // The install runs asynchronously through a broadcast, with no result returned here.
            paramContext.sendBroadcast(localIntent);
            LogUtil.d(TAG, "huan_unity_tcl_install client is started== file.getAbsolutePath()==" + installFile.getAbsolutePath() + "=packageName=" + packageName);

        } catch (Exception localException) {
            LogUtil.d(TAG, "huan_unity_tcl_install_faild" + "--安装失败信息");
        }

    }

    /**
     * Returns 2 when the TCL installer service is present or the channel names TCL
     * (case-insensitive); otherwise 3.
     */
    public static int packageInstallerType(Context context) {
        if (isInstalledApp(context, TCL_INSTALL_SERVICE)) {
            return 2;
        } else {
            String channel = ChannelUtil.getChannel();
            if (!TextUtils.isEmpty(channel)&&channel.toUpperCase().contains("TCL")) {
                return 2;
            }
            return 3;
        }
    }

    public static boolean isInstalledApp(Context context, String str) {
        try {
            // Null or empty names count as not installed.
            if (str == null || "".equalsIgnoreCase(str)) {
                return false;
            }
            // GET_UNINSTALLED_PACKAGES also finds packages whose data was kept after uninstall.
            PackageInfo info = context.getPackageManager().getPackageInfo(str, PackageManager.GET_UNINSTALLED_PACKAGES);

            if (info != null && info.packageName.equals(str)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    public static void chmodPath(String str, String str2) {
        try {
            // exec returns immediately; this neither waits for chmod nor checks its exit status.
            Runtime.getRuntime().exec("chmod " + str + " " + str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The passed File is replaced; true for a null or empty path, a missing path, a non-file, or a
     * zero-length file.
     */
    private static boolean isFileNotExists(File paramFile, String paramString) {
        if ((paramString == null) || (paramString.length() == 0)) {
            return true;
        }
        paramFile = new File(paramString);
        if ((paramFile.length() <= 0L) || (!paramFile.exists()) || (!paramFile.isFile())) {
            return true;
        }
        return false;
    }
}
