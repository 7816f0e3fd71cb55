// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_history_favorite.
package kotlinx.android.synthetic.main.activity_history_favorite

import android.app.Activity
import androidx.fragment.app.Fragment
import com.owen.tvrecyclerview.widget.TvRecyclerView
import com.owen.tvrecyclerview.widget.VerticalViewPager
import tv.klk.video.R

val Activity.rv_tabs: TvRecyclerView get() = findViewById(R.id.rv_tabs)
val Activity.vvp_content: VerticalViewPager get() = findViewById(R.id.vvp_content)

/**
 * Throws once the fragment has no view, where the generated accessor gives null.
 */
val Fragment.rv_tabs: TvRecyclerView get() = requireView().findViewById(R.id.rv_tabs)
val Fragment.vvp_content: VerticalViewPager get() = requireView().findViewById(R.id.vvp_content)
