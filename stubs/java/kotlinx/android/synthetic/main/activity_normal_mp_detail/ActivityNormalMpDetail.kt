// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_normal_mp_detail.
package kotlinx.android.synthetic.main.activity_normal_mp_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R
import tv.klk.video.ui.view.CircleImageView
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.ui.view.MpLiveView

val Activity.fullContainer: RelativeLayout get() = findViewById(R.id.fullContainer)
val Activity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
val Activity.cl_outer: ConstraintLayout get() = findViewById(R.id.cl_outer)
val Activity.cl_profile: ConstraintLayout get() = findViewById(R.id.cl_profile)
val Activity.cl_video: ConstraintLayout get() = findViewById(R.id.cl_video)
val Activity.general_ad_view: GeneralAdView get() = findViewById(R.id.general_ad_view)
val Activity.mp_live_view: MpLiveView get() = findViewById(R.id.mp_live_view)
val Activity.cl_profile_right: ConstraintLayout get() = findViewById(R.id.cl_profile_right)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_discretion: ImageView get() = findViewById(R.id.iv_discretion)
val Activity.tv_rating: TextView get() = findViewById(R.id.tv_rating)
val Activity.tv_features: TextView get() = findViewById(R.id.tv_features)
val Activity.tag_layout: LinearLayout get() = findViewById(R.id.tag_layout)
val Activity.tv_stars: TextView get() = findViewById(R.id.tv_stars)
val Activity.rl_desc: RelativeLayout get() = findViewById(R.id.rl_desc)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Activity.tv_pop_desc: TextView get() = findViewById(R.id.tv_pop_desc)
val Activity.ll_to_fullscreen: LinearLayout get() = findViewById(R.id.ll_to_fullscreen)
val Activity.ll_to_tip: LinearLayout get() = findViewById(R.id.ll_to_tip)
val Activity.iv_to_tip: ImageView get() = findViewById(R.id.iv_to_tip)
val Activity.tv_to_tip: TextView get() = findViewById(R.id.tv_to_tip)
val Activity.ll_to_project: LinearLayout get() = findViewById(R.id.ll_to_project)
val Activity.ll_to_favourites: LinearLayout get() = findViewById(R.id.ll_to_favourites)
val Activity.iv_to_favourites: ImageView get() = findViewById(R.id.iv_to_favourites)
val Activity.tv_to_favourites: TextView get() = findViewById(R.id.tv_to_favourites)
val Activity.tv_fullscreen: TextView get() = findViewById(R.id.tv_fullscreen)
val Activity.tv_favorites: TextView get() = findViewById(R.id.tv_favorites)
val Activity.civ_uploader: CircleImageView get() = findViewById(R.id.civ_uploader)
val Activity.tv_uploader_title: TextView get() = findViewById(R.id.tv_uploader_title)
val Activity.tv_uploader_fans: TextView get() = findViewById(R.id.tv_uploader_fans)
val Activity.rl_promotion_profile: RelativeLayout get() = findViewById(R.id.rl_promotion_profile)
val Activity.iv_promotion_profile: ImageView get() = findViewById(R.id.iv_promotion_profile)
val Activity.cl_episode: ConstraintLayout get() = findViewById(R.id.cl_episode)
val Activity.tv_episode_title: TextView get() = findViewById(R.id.tv_episode_title)
val Activity.cl_normal_episode: ConstraintLayout get() = findViewById(R.id.cl_normal_episode)
val Activity.rv_episodes: TvRecyclerView get() = findViewById(R.id.rv_episodes)
val Activity.rv_episodes_group: TvRecyclerView get() = findViewById(R.id.rv_episodes_group)
val Activity.cl_variety_episode: ConstraintLayout get() = findViewById(R.id.cl_variety_episode)
val Activity.rv_variety_episodes: TvRecyclerView get() = findViewById(R.id.rv_variety_episodes)
val Activity.rv_variety_episodes_group: TvRecyclerView get() = findViewById(R.id.rv_variety_episodes_group)
val Activity.cl_blooper: ConstraintLayout get() = findViewById(R.id.cl_blooper)
val Activity.rv_blooper: TvRecyclerView get() = findViewById(R.id.rv_blooper)
val Activity.cl_recommend: ConstraintLayout get() = findViewById(R.id.cl_recommend)
val Activity.rv_recommend: TvRecyclerView get() = findViewById(R.id.rv_recommend)
val Activity.rl_loading_error: RelativeLayout get() = findViewById(R.id.rl_loading_error)
val Activity.loading_error: View get() = findViewById(R.id.loading_error)
