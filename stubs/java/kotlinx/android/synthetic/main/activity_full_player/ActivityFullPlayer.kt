// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_full_player.
package kotlinx.android.synthetic.main.activity_full_player

import android.app.Activity
import tv.klk.video.R
import tv.klk.video.ui.view.FullPlayerView
import tv.klk.video.ui.view.GeneralAdView

/**
 * Looks the view up on every read, uncached.
 */
val Activity.full_player_view: FullPlayerView get() = findViewById(R.id.full_player_view)
val Activity.general_ad_view: GeneralAdView get() = findViewById(R.id.general_ad_view)
