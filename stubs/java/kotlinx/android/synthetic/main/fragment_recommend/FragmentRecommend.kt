// Stands in for the kotlin-android-extensions synthetic accessors generated from layout fragment_recommend.
package kotlinx.android.synthetic.main.fragment_recommend

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R

val Activity.rv_recommend: TvRecyclerView get() = findViewById(R.id.rv_recommend)
val Activity.loading_error: View get() = findViewById(R.id.loading_error)

/**
 * Throws when the fragment has no view; the generated accessor gives null.
 */
val Fragment.rv_recommend: TvRecyclerView get() = requireView().findViewById(R.id.rv_recommend)
val Fragment.loading_error: View get() = requireView().findViewById(R.id.loading_error)
