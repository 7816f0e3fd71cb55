// Stands in for the kotlin-android-extensions synthetic accessors generated from layout fragment_all_mps_normal_content.
package kotlinx.android.synthetic.main.fragment_all_mps_normal_content

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R

val Activity.rv_content: TvRecyclerView get() = findViewById(R.id.rv_content)
val Activity.all_mps_loading_error: View get() = findViewById(R.id.all_mps_loading_error)

// null once the fragment has no view, as the generated accessor gives
val Fragment.rv_content: TvRecyclerView? get() = view?.findViewById(R.id.rv_content)
/**
 * Unlike rv_content above and the generated accessor, this one throws rather than giving null once
 * the fragment has no view.
 */
val Fragment.all_mps_loading_error: View get() = requireView().findViewById(R.id.all_mps_loading_error)
