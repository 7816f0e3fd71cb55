/*
 * Collects static device queries: storage and memory sizes from StatFs and ActivityManager,
 * network state, MAC and IP addresses, time zone, country, and a screen-dependent dp-to-pixel
 * conversion. No state is shared, so each call reads the platform afresh. Some queries are
 * layered: getMacAddress tries getEthMacAddress and then getWifiMacAddress, and getIp combines
 * getLocalIpAddress with getWifiIp, whose integer address intToIp formats. Size methods return
 * bytes, totalMemoryM returns whole megabytes, and getTotalExternalMemorySize returns ERROR when
 * external storage is not mounted.
 */
package com.lorvirel.cross.tv.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Application工具类
 *
 */
@SuppressLint("DefaultLocale")
public class AppUtil {
    /**
     * 错误返回值.
     */
    static final int ERROR = -1;
    private static final String TAG = "AppUtil";

    /**
     * 判断外部存储器是否可用。
     *
     * @return true:可用
     */
    public static boolean externalMemoryAvailable() {
        // Only the fully mounted state counts, so read-only or absent media are reported as
        // unavailable.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取可用的内部存储器.
     *
     * @return 内部存储器
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both counts are held as long before multiplying, so large partitions do not overflow int
        // arithmetic; 500000 free blocks of 4096 bytes give 2048000000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * 获取内部存储器大小.
     *
     * @return 存储空间大小
     */
    public static long getTotalInternalMemorySize() {
        /**
         * Environment.getDataDirectory()=/data
         */
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Counts every block, free or used, so the result is the partition's capacity rather than
        // its free space.
        return totalBlocks * blockSize;
    }

    /**
     * Returns total RAM in whole megabytes, truncated, so 2147483648 bytes gives 2048; available
     * memory is computed only for the log line.
     */
    public static int totalMemoryM(Context context){
        android.app.ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        int totalMem = (int)(info.totalMem / 1024.0F / 1024.0F);
        float availMem = info.availMem / 1024.0F / 1024.0F;
        LogUtils.i(TAG, "totalMemoryM : " + totalMem + "| availMem : " + availMem);
        return totalMem;
    }
    /**
     * 获取外部存储器大小.
     *
     * @return 外部存储器大小
     */
    public static long getTotalExternalMemorySize() {

        // When no external volume is mounted, StatFs is skipped and ERROR (-1) is returned, so
        // callers must check for a negative size.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    /**
     * 获取系统存储器大小.
     *
     * @return 系统存储器大小
     */
    @SuppressWarnings("deprecation")
    public static long getTotalSystemMemorySize() {
        /**
         * Environment.getRootDirectory()=system
         */
        File path = Environment.getRootDirectory();
        // Measures the capacity in bytes of the partition holding the root directory; it says
        // nothing about RAM.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Builds a fixed absolute path under the data directory that ends with a separator, unlike
     * getPrivateDir, whose result has none.
     */
    public static String getDownloadDir(int type) {
        String path = Environment.getDataDirectory()+ File.separator+"data"+ File.separator+"tv.klk.video"+File.separator+"appdownloads"+File.separator;
        return path;
    }

    /**
     * Points at an appdownloads folder inside the app's own files directory; the folder is not
     * created here.
     */
    public static String getPrivateDir(Context context) {
        File file =  new File(context.getFilesDir(), "appdownloads");
        return file.getAbsolutePath();
    }

    /**
     * Returns the free bytes of the filesystem containing filePath rather than a file's length;
     * StatFs throws IllegalArgumentException for a path it cannot stat, and that case is reported
     * as 0.
     */
    public static long getFileSize(String filePath) {
        long availableSize = 0;
        try {
            StatFs statFs = new StatFs(filePath);
            int availableBlocks = statFs.getAvailableBlocks();
            int blockSize = statFs.getBlockSize();
            availableSize = availableBlocks * (long) blockSize;
        } catch (IllegalArgumentException e) {
            availableSize = 0L;
            LogUtils.i(TAG, "get sd card space exception.");
        }
        return availableSize;
    }

    public static long getUsedSize(String filePath) {
        long usedSize = 0L;

        File[] files = new File(filePath).listFiles();
        // listFiles() returns null for a missing or unreadable directory
        if (files == null) {
            return usedSize;
        }
        // Only direct entries are summed; subdirectories are not descended into, so their contents
        // are not counted.
        for (File file : files) {
            usedSize += file.length();
        }

        return usedSize;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // Only the CONNECTED state counts, so a network that is still connecting yields
                // false.
                if (NetworkInfo.State.CONNECTED == info.getState()) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint({"NewApi", "DefaultLocale"})
    public static String getMacAddress(Context context) {
        // Wired comes first, and an empty result means no interface with eth in its name reported
        // a hardware address. Both sources yield lowercase hex without separators, so callers see
        // one format either way.
        String ethMacAddress = getEthMacAddress("eth");
        Log.e("mac", "Eth:" + ethMacAddress);
        if (ethMacAddress == null || "".equalsIgnoreCase(ethMacAddress)) {//优先获取有线
            ethMacAddress = getWifiMacAddress(context); //获取wifi
        }

        return ethMacAddress;

    }

    @SuppressLint({"NewApi", "DefaultLocale"})
    public static String getEthMacAddress(String ethName) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Matches on a substring of the lowercased name, so eth0 or eth1 both qualify, and
                // the first one in enumeration order that has a hardware address wins.
                if (nif.getName().toLowerCase(Locale.getDefault()).contains(ethName)) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Formatting a byte with %02x gives its unsigned two-digit hex value,
                            // so the bytes 0x00, 0x1A and 0xFF produce 001aff.
                            res1.append(String.format("%1$02x", b));
                        }
                        return res1.toString().toLowerCase(Locale.getDefault());

                    }
                }
            }
        } catch (Exception e) {
            // Any failure during enumeration falls through to the empty-string result.
            LogUtils.e(TAG, TAG + " getMacAddress" + e);
        }
        return "";
    }

    @SuppressLint("DefaultLocale")
    public static String getWifiMacAddress(Context context) {
        WifiManager wM = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wIfo = wM.getConnectionInfo();
        Log.e("mac", "wifi:" + wIfo.getMacAddress());
        // Strips colons and lowercases to match getEthMacAddress, so AA:BB:CC:00:11:22 becomes
        // aabbcc001122.
        return wIfo.getMacAddress().replace(":", "").toLowerCase(Locale.getDefault());
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Returns the first address across all interfaces that is neither loopback nor
                    // link-local, which may be IPv4 or IPv6; null means none was found or
                    // enumeration failed.
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtils.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    public static String getTimeZone() {
        TimeZone mTimezone = TimeZone.getDefault();
        String zone;

        // A short standard-time name such as GMT+05:30 is cut from the plus sign onward, giving
        // +05:30.
        zone = mTimezone.getDisplayName(false, TimeZone.SHORT);

        if (zone != null && zone.contains("+")) {
            zone = zone.substring(zone.indexOf("+"), zone.length());
        } else {
            // Zones whose short name has a minus sign or no offset get this fixed default instead.
            zone = "+0800";
        }

        return zone;
    }


    public static String getCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();

        if (country == null) {
            country = "cn";
        } else {
            // Lowercases the region code, so US becomes us.
            country = country.toLowerCase();
        }

        return country;
    }

    public static String getIp(Context context){
        String ipWifi = AppUtil.getWifiIp(context);
        android.util.Log.i(TAG,"ipWifi== " + ipWifi);

        String ipLocal = AppUtil.getLocalIpAddress();
        android.util.Log.i(TAG,"ipLocal== " + ipLocal);

        String ip = null;
        if (ipLocal == null || "".equalsIgnoreCase(ipLocal)) {
            if (ipWifi != null && !"".equalsIgnoreCase(ipWifi) && !"0.0.0.0".equalsIgnoreCase(ipWifi)) {
                ip = ipWifi;
            }
        } else {
            ip = ipLocal;
        }

        return ip;
    }


    public static String getWifiIp(Context context) {
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (!wm.isWifiEnabled()) {
            return null;
        }
        WifiInfo wi = wm.getConnectionInfo();
        int ipAddress = wi.getIpAddress();
        String ip = intToIp(ipAddress);
        return ip;
    }

    public static String intToIp(int i) {
        return (i & 0xFF ) + "." +
                ((i >> 8 ) & 0xFF) + "." +
                ((i >> 16 ) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Chooses a rule by screen width in dp (widthPixels / density). At 1280 dp or more, dp *
     * density is rounded, except that a 1920-dp screen at density 1.0 scales by 1.5, so 10 dp
     * gives 15 px. Narrower screens scale by 0.75 * density and round up, so density 2.0 and 10 dp
     * give ceil(15.0) = 15.
     */
    public static int dip2px(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        DisplayMetrics met = context.getResources().getDisplayMetrics();
        int w = (int) (met.widthPixels / met.density);
        float density =  met.density;

        if (w >= 1280) {
            if (w == 1920 && density == 1.0) {
                return (int) (1.5d * dp + 0.5f);
            }
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
            return (int) (dp * scale + 0.5f);
        } else {
            return (int) Math.ceil(0.75 * dp * met.density);
        }
    }
}
