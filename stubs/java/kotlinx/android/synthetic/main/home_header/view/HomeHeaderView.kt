// Stands in for the kotlin-android-extensions synthetic accessors generated from layout home_header (view form).
package kotlinx.android.synthetic.main.home_header.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R

val View.sign_in_ll: LinearLayout get() = findViewById(R.id.sign_in_ll)
val View.signed_in_ll: LinearLayout get() = findViewById(R.id.signed_in_ll)
val View.iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
val View.tv_screen_name: TextView get() = findViewById(R.id.tv_screen_name)
val View.history_ll: LinearLayout get() = findViewById(R.id.history_ll)
val View.search_ll: LinearLayout get() = findViewById(R.id.search_ll)
val View.iv_header_ad: ImageView get() = findViewById(R.id.iv_header_ad)
val View.tab_recycler_view: TvRecyclerView get() = findViewById(R.id.tab_recycler_view)
