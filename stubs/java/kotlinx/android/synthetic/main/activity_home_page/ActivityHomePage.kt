// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_home_page.
package kotlinx.android.synthetic.main.activity_home_page

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import tv.klk.video.R
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.ui.view.HomeLiveView
import tv.klk.video.ui.view.HomeViewPager

/**
 * Each read calls findViewById again, whereas the generated accessors cache found views per
 * activity.
 */
val Activity.home_live_view: HomeLiveView get() = findViewById(R.id.home_live_view)
val Activity.general_ad_view: GeneralAdView get() = findViewById(R.id.general_ad_view)
val Activity.background_switcher: ImageView get() = findViewById(R.id.background_switcher)
val Activity.rl_main: RelativeLayout get() = findViewById(R.id.rl_main)
val Activity.browser_content: HomeViewPager get() = findViewById(R.id.browser_content)
