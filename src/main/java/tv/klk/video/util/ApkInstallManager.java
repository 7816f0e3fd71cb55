/*
 * Helpers for installing APK files. An APK can be handed to the system installer through a VIEW
 * intent, or to a TCL installer by broadcast after its file permissions are opened with chmod.
 * packageInstallerType picks between installer kinds by checking whether the TCL installer service
 * package is installed and what the channel name is.
 */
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

    private static void installApkNormal(Context context, File apkFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Needed to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            LogUtil.d(TAG, "安装失败信息");
        }

    }

    public static void startTCLClientInstall(Context context, File installFile, String packageName) {
        try {
            String path = installFile.getAbsolutePath();
            // Mode 644 lets other processes, such as the installer receiving the broadcast, read
            // the file.
            chmodPath("644", path);
            Intent intent = new Intent("android.intent.action.APPSTORE_INSTALL_APK");
            intent.putExtra("is_save_db", true);
            intent.putExtra("appid", "");
            intent.putExtra("PackageName", packageName);
            intent.putExtra("appver", "");
            intent.putExtra("Name", "");
            intent.putExtra("currentClassName", "桌面");
            intent.putExtra("Fileurl", installFile.getAbsolutePath());
            intent.putExtra("isDownload", false);
            context.sendBroadcast(intent);
            LogUtil.d(TAG, "huan_unity_tcl_install client is started== file.getAbsolutePath()==" + installFile.getAbsolutePath() + "=packageName=" + packageName);

        } catch (Exception e) {
            LogUtil.d(TAG, "huan_unity_tcl_install_faild" + "--安装失败信息");
        }

    }

    /**
     * Returns 2 when the TCL installer service package is present or the channel contains "TCL" in
     * any case, and 3 otherwise. For example, channel "abc_tcl" without the service gives 2.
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

    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            // A null or empty package name returns false without asking the package manager.
            if (packageName == null || "".equalsIgnoreCase(packageName)) {
                return false;
            }
            // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their
            // data; a missing package throws NameNotFoundException and ends in false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            if (info != null && info.packageName.equals(packageName)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    public static void chmodPath(String mode, String path) {
        try {
            // Starts chmod as a separate process and does not wait for it to finish, so the mode
            // may not be applied yet when this returns.
            Runtime.getRuntime().exec("chmod " + mode + " " + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for a null or empty path, or when the file is empty, missing or not a regular
     * file; the file argument is replaced by a new File for the path.
     */
    private static boolean isFileNotExists(File file, String path) {
        if ((path == null) || (path.length() == 0)) {
            return true;
        }
        file = new File(path);
        if ((file.length() <= 0L) || (!file.exists()) || (!file.isFile())) {
            return true;
        }
        return false;
    }
}
