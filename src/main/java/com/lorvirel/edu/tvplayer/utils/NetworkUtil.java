/*
 * One static check of the active network through ConnectivityManager.
 */
package com.lorvirel.edu.tvplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * -1 cannot clash with the ConnectivityManager types, which start at 0 (TYPE_MOBILE).
     */
    public static final int NETWORK_NONE = -1;

    /**
     * The ConnectivityManager type of the connected network (TYPE_WIFI, TYPE_ETHERNET, ...), or
     * NETWORK_NONE.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that exists but is not connected also counts as NETWORK_NONE.
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }
}
