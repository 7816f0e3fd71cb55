// Stands in for the kotlin-android-extensions synthetic accessors generated from layout fragment_live.
package kotlinx.android.synthetic.main.fragment_live

import android.app.Activity
import androidx.fragment.app.Fragment
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R

val Activity.rv_communities: TvRecyclerView get() = findViewById(R.id.rv_communities)
val Activity.rv_videos: TvRecyclerView get() = findViewById(R.id.rv_videos)

/**
 * Throws when the fragment has no view; the generated accessor gives null.
 */
val Fragment.rv_communities: TvRecyclerView get() = requireView().findViewById(R.id.rv_communities)
val Fragment.rv_videos: TvRecyclerView get() = requireView().findViewById(R.id.rv_videos)
