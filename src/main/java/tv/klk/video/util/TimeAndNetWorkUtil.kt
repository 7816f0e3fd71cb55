/*
 * Keeps one BroadcastReceiver per Context and turns time and connectivity broadcasts into EventBus
 * posts. registerTimeAndNewWorkReceiver creates the receiver, and unregisterTimeAndNewWorkReceiver
 * releases it. getNetworkStatus maps the active network to NETWORK_NONE, NETWORK_WIFI or
 * NETWORK_ETHERNET, and setTvNetworkStatus turns that value into the status icon. Each register
 * for a context must be paired with an unregister, since the map holds the receiver until then.
 */
package tv.klk.video.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.widget.ImageView

import org.greenrobot.eventbus.EventBus

import tv.huan.userlibrary.eventbean.ReceiverMessage
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R

/**
 * The clock and network icon of the screens' status bar. While a screen is resumed a receiver
 * registered at runtime posts ReceiverMessage 1 (network changed, with getNetworkStatus) and 2
 * (the minute ticked or the time changed).
 */
object TimeAndNetWorkUtil {

    const val TAG = "TimeAndNetWorkUtil"

    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_ETHERNET = 2

    /**
     * Keyed by the registering context, so unregister can find the exact receiver instance that
     * unregisterReceiver needs.
     */
    private val receivers = HashMap<Context, BroadcastReceiver>()

    fun registerTimeAndNewWorkReceiver(context: Context) {
        // A second register for the same context does nothing, so events are not posted twice.
        if (receivers.containsKey(context)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                LogUtil.v(TAG, "onReceive : ${intent.action}")
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    EventBus.getDefault().post(ReceiverMessage(1, getNetworkStatus(ctx)))
                } else {
                    // Every other action in the filter (tick, time set, time zone) posts code 2
                    // with 0.
                    EventBus.getDefault().post(ReceiverMessage(2, 0))
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // All of these are system broadcasts, which reach a receiver that other apps can't.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        receivers[context] = receiver
    }

    fun unregisterTimeAndNewWorkReceiver(context: Context) {
        // remove returns null for a context that was never registered or was already released, so
        // the call then does nothing and never reaches unregisterReceiver.
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
    }

    @Suppress("DEPRECATION")
    fun getNetworkStatus(context: Context?): Int {
        // A null context or a missing service leaves manager null, which falls through to
        // NETWORK_NONE.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> NETWORK_NONE
            // Any connected network other than Wi-Fi, mobile data included, is reported as
            // NETWORK_ETHERNET.
            info.type == ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
            else -> NETWORK_ETHERNET
        }
    }

    /**
     * Any status other than the two connected ones, including NETWORK_NONE or an unknown value,
     * shows the no-network icon; a null view is skipped.
     */
    fun setTvNetworkStatus(ivNetworkStatus: ImageView?, status: Int) {
        ivNetworkStatus?.setImageResource(
            when (status) {
                NETWORK_WIFI -> R.drawable.network_status_wifi
                NETWORK_ETHERNET -> R.drawable.network_status_ethernet
                else -> R.drawable.network_status_none
            }
        )
    }
}
