/*
 * Static helpers that read device facts: a hashed hardware identifier, heap and RAM sizes, free
 * and total space on the data and external volumes, the first routable IP address, screen metrics
 * and a home-page column width. No method keeps state; each queries Build, system services, StatFs
 * or NetworkInterface afresh on every call. Some compose others: the two-argument free-space check
 * calls the no-argument one, the external queries first test the mount state, the low-end test
 * combines a RAM figure with getOsVersion, and the home-page width starts from getWindowWidth.
 */
package tv.klk.video.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.klk.video.R;

public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * Returns the uppercase hex MD5 of IMEI + Build-length digits + ANDROID_ID + Wi-Fi MAC +
     * Bluetooth address, or "" when READ_PHONE_STATE is not granted. A Wi-Fi or Bluetooth lookup
     * that throws leaves its part as "", which shortens the hashed text instead of failing the
     * call.
     */
    @SuppressLint("DefaultLocale")
    public static String getUUID(Context mContext) {
        String md5 = "";
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // without READ_PHONE_STATE no id is built
            return "";
        }
        String imei = tm.getDeviceId();
        // "35" followed by one digit per Build field, the last digit of that field's length: a
        // 12-character BOARD adds 2 and a 7-character MODEL adds 7, giving 15 characters in all.
        String cpu = "35" + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;// 13位
        String androidId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String wifiAdress = "";
        try {
            WifiManager w = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wif = w.getConnectionInfo();
            wifiAdress = wif.getMacAddress();
        } catch (Exception e) {
        }
        String blueToothAddress = "";
        try {
            BluetoothAdapter b = BluetoothAdapter.getDefaultAdapter();
            blueToothAddress = b.getAddress();
        } catch (Exception e) {
        }
        // String concatenation turns a null part, such as a null device id, into the text "null"
        // rather than throwing.
        String m_szLongID = imei + cpu + androidId + wifiAdress
                + blueToothAddress;
        // compute md5
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        for (int i = 0; i < p_md5Data.length; i++) {
            // Masks the signed byte into 0..255, so the byte -1 becomes 255 ("ff") instead of a
            // negative int.
            int b = (0xFF & p_md5Data[i]);
            // Values 0 to 15 print as one hex digit, so a leading zero keeps two characters per
            // byte: 10 becomes "0a", and the 16 digest bytes yield 32 characters.
            if (b <= 0xF) {
                md5 += "0";
            }
            md5 += Integer.toHexString(b);
        }
        return md5.toUpperCase();
    }

    /**
     * 最大使用内存
     *
     * @return
     */
    public static float maxMemory() {
        float maxSize = 0;
        try {
            // Runtime.maxMemory is in bytes, so this is kilobytes as a float: a 268435456-byte
            // heap limit returns 262144.0.
            maxSize = Runtime.getRuntime().maxMemory() / 1024f;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        LogUtil.v(TAG, "maxMemory : " + maxSize);
        return maxSize;
    }

    /**
     * Returns total device RAM in whole megabytes, truncated by the int cast, so 3221225472 bytes
     * gives 3072; the available figure only feeds the log line.
     */
    public static int totalMemoryM(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        int totalMem = (int) (memoryInfo.totalMem / 1024f / 1024f);
        float usedMem = memoryInfo.availMem / 1024f / 1024f;

        LogUtil.v(TAG, "totalMemoryM : " + totalMem + "| availMem : " + usedMem);
        return totalMem;
    }

    /**
     * Decoder type 0 gives false, 1 gives true, and any other value falls to the default branch
     * and keeps the initial false.
     */
    public static boolean hardwareDecoder(Context context, int defaultDecoderType) {
        boolean isHardwareDecoder = false;
        int osVersion = getOsVersion();
        switch (defaultDecoderType) {
            case 0:
                isHardwareDecoder = false;
                break;
            case 1:
                isHardwareDecoder = true;
                break;
            default:
                break;
        }
        return isHardwareDecoder;
    }

    /**
     * 得到系统版本号
     *
     * @return
     */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 内部存储剩余空间(MB)是否不少于freeSize
     *
     * @return
     */
    public static boolean getAvailableInternalMemorySize(long size, long freeSize) {
        long dataMemorySize = getAvailableInternalMemorySize();// 手机内存余量
        // Example: 3221225472 bytes free and size 524288000 leaves 2172649472 bytes, which is 2072
        // MB, so freeSize 2000 passes. Division truncates, and space goes negative once twice size
        // exceeds what is free.
        long space = (dataMemorySize - (size * 2)) / 1024 / 1024;// 扣除2倍size字节后的剩余空间(MB)
        Log.i(TAG, "dataMemorySize=" + dataMemorySize + ", space=" + space + ", freeSize=" + freeSize + ", size=" + size);
        return space >= freeSize;// 有freeSize MB的空间,返回true
    }

    /**
     * 得到当前可用磁盘容量
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block count times block size, both long, gives bytes: 250000 available blocks of 4096
        // bytes is 1024000000.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取内部存储总容量
     *
     * @return 内部存储总容量 单位字节
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * SD卡是否存在
     *
     * @return
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡可用容量,返回数据以字节为单位
     *
     * @return SD卡可用容量.单位字节
     */
    public static long getAvailableExternalMemorySize() {
        // Returns -1 instead of a size when the external volume is not mounted, so callers must
        // test for it before comparing with byte counts.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * 获取SD卡总容量
     *
     * @return SD卡总容量 单位字节
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    static final int ERROR = -1;

    /**
     * 获取ip地址
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Walks every interface and every address in enumeration order and returns the first that
        // is neither loopback nor link-local, IPv4 or IPv6 depending on that order; null comes
        // back when none qualifies or enumeration throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
                        .hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();

                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, "WifiPreference IpAddress" + ex.toString());
        }
        return null;
    }

    /**
     * 获取当前设备的激活码
     *
     * @return 设备没激活则会返回空
     */
    public static String getDnum() {
        //当前激活的Dnum
        String dnum = MainSpUtil.getString("device_num", "");
        return dnum;
    }

    /**
     * 显示当前屏幕密度
     *
     * @param activity
     */
    public static void showDensity(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LogUtil.v("screen parameters-----", "densityDpi:" + displayMetrics.densityDpi + "|density:" + displayMetrics.density + "|width:" + displayMetrics.widthPixels + "|height:" + displayMetrics.heightPixels);
    }

    /**
     * 获取当前屏幕信息
     *
     * @param context
     */
    public static String getDensityStr(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return "宽 : " + displayMetrics.widthPixels + "|高 : " + displayMetrics.heightPixels + "|dpi : " + displayMetrics.densityDpi;
    }

    /**
     * 当前窗口宽
     *
     * @param activity
     * @return
     */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 当前窗口高
     *
     * @param activity
     * @return
     */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 是否是垃圾设备
     *
     * @return
     */
    public static boolean isLousyDevice(Context context) {
        // True when the figure from AppUtil.totalMemoryM is under 1024 or the SDK level is below
        // 21; either alone is enough, so 2048 MB on SDK 19 still counts.
        boolean lousy = AppUtil.totalMemoryM(context) < 1024 || getOsVersion() < 21;
        return lousy;
    }

    /**
     * 首页页的 一左三右布局的 右三占有的宽度 动态计算宽度
     *
     * @param activity
     * @return
     */
    public static int getHomePageFragmentWidth(Activity activity) {
        // Subtracts four dimension resources from the window width: a 1920-pixel window whose four
        // margins resolve to 220 pixels in total leaves 1700 for the three right-hand cells.
        return getWindowWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.dp_140) -
                activity.getResources().getDimensionPixelSize(R.dimen.dp_40) -
                activity.getResources().getDimensionPixelSize(R.dimen.dp_20) -
                activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }
}
