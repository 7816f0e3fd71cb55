// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_settings.
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.klk.video.R

/**
 * Each read looks the view up again, whereas the generated accessors cache found views per
 * activity.
 */
val Activity.cl_main: ConstraintLayout get() = findViewById(R.id.cl_main)
val Activity.iv_focus: ImageView get() = findViewById(R.id.iv_focus)
val Activity.rl_mediacodec: RelativeLayout get() = findViewById(R.id.rl_mediacodec)
val Activity.rl_ratio: RelativeLayout get() = findViewById(R.id.rl_ratio)
val Activity.rl_default_channel: RelativeLayout get() = findViewById(R.id.rl_default_channel)
val Activity.rl_error: RelativeLayout get() = findViewById(R.id.rl_error)
val Activity.tv_mediacodec: TextView get() = findViewById(R.id.tv_mediacodec)
val Activity.tv_ratio: TextView get() = findViewById(R.id.tv_ratio)
val Activity.tv_default_channel: TextView get() = findViewById(R.id.tv_default_channel)
val Activity.tv_clean: TextView get() = findViewById(R.id.tv_clean)
val Activity.tv_policy: TextView get() = findViewById(R.id.tv_policy)
val Activity.tv_privacy: TextView get() = findViewById(R.id.tv_privacy)
val Activity.tv_detect_update: TextView get() = findViewById(R.id.tv_detect_update)
val Activity.tv_version_name: TextView get() = findViewById(R.id.tv_version_name)
