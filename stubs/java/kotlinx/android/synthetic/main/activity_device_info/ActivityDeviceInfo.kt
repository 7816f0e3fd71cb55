// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_device_info.
package kotlinx.android.synthetic.main.activity_device_info

import android.app.Activity
import android.widget.TextView
import tv.klk.video.R

/**
 * Each read calls findViewById; the generated accessors cache views per activity instead.
 */
val Activity.tv_device_name: TextView get() = findViewById(R.id.tv_device_name)
val Activity.tv_device_model: TextView get() = findViewById(R.id.tv_device_model)
val Activity.tv_device_num: TextView get() = findViewById(R.id.tv_device_num)
val Activity.tv_ip_address: TextView get() = findViewById(R.id.tv_ip_address)
val Activity.tv_mac_address: TextView get() = findViewById(R.id.tv_mac_address)
val Activity.tv_android_version: TextView get() = findViewById(R.id.tv_android_version)
val Activity.tv_servers_detection: TextView get() = findViewById(R.id.tv_servers_detection)
