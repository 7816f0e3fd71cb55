/*
 * Forwards deviceCanHandleIntent to ThirdPartyIntentUtil, so both objects give the same answer.
 */
package tv.klk.video.util

import android.content.Context
import android.content.Intent

object Tools {

    @JvmStatic
    fun deviceCanHandleIntent(context: Context, intent: Intent): Boolean =
        ThirdPartyIntentUtil.deviceCanHandleIntent(context, intent)
}
