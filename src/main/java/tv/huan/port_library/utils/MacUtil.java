/*
 * Finds a MAC address for reports, preferring the wired eth0 interface over Wi-Fi, and normalises
 * it to lower case without colons. Each lookup turns failures into an empty string instead of
 * throwing.
 */
package tv.huan.port_library.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;

/**
 * MAC addresses of the device, "aa:bb:cc:dd:ee:ff" from the system, colon-less for reports.
 */
public class MacUtil {

    /**
     * The MAC that reports carry: the wired one (eth0) if there is one, else the Wi-Fi one,
     * without colons.
     */
    public static String getHelperMac(Context context) {
        String mac = getMacAddress("eth0");
        if (TextUtils.isEmpty(mac)) {
            mac = getLocalMacAddressFromWifiInfo(context);
        }
        return getColonLessMac(mac);
    }

    public static String getColonLessMac(String mac) {
        // For example, "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", and null becomes "".
        return mac == null ? "" : mac.replace(":", "").toLowerCase();
    }

    /**
     * The value comes from the current Wi-Fi connection info; any exception along the way gives
     * "".
     */
    public static String getLocalMacAddressFromWifiInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The MAC of a network interface such as "eth0", or "" when it has none.
     */
    public static String getMacAddress(String name) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(name);
            // A missing interface and an interface with no hardware address both end up as null
            // here, and so as "".
            byte[] bytes = nif == null ? null : nif.getHardwareAddress();
            if (bytes == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : bytes) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // %02x prints each byte as two lowercase hex digits and treats negative bytes as
                // unsigned: byte -1 becomes "ff".
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
