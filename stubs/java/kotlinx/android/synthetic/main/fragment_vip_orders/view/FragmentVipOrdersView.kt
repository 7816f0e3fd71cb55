// Stands in for the kotlin-android-extensions synthetic accessors generated from layout fragment_vip_orders (view form).
package kotlinx.android.synthetic.main.fragment_vip_orders.view

import android.view.View
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R

val View.rv_orders: TvRecyclerView get() = findViewById(R.id.rv_orders)
val View.loading_error: View get() = findViewById(R.id.loading_error)
