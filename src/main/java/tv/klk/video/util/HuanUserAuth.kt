// Stand-in for the TV maker's device authorisation, which hands the app its device number and model.
package tv.klk.video.util

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The device's number and model. On the device, brand (ChannelUtil.getBrandId: 1 TCL, 2 CHANGHONG)
 * picks the maker's authorisation service; with none here, the number is the device's ANDROID_ID
 * and the model Build.MODEL.
 */
class HuanUserAuth(context: Context, @Suppress("UNUSED_PARAMETER") brand: Int) {

    val deviceNum: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val devModel: String = Build.MODEL
}
