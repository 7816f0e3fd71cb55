/*
 * Asks the PackageManager whether any installed activity resolves an intent before that intent is
 * started.
 */
package tv.klk.video.util

import android.content.Context
import android.content.Intent

object ThirdPartyIntentUtil {

    /**
     * True when an installed activity answers the intent, so that starting it won't fail.
     */
    @JvmStatic
    fun deviceCanHandleIntent(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}
