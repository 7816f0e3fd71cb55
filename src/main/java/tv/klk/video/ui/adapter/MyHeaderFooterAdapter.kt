package tv.klk.video.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.rubengees.easyheaderfooteradapter.EasyHeaderFooterAdapter

/**
 * The category grid's adapter with its footer row (FooterUtil fills and shows the footer).
 */
class MyHeaderFooterAdapter(adapter: RecyclerView.Adapter<*>) : EasyHeaderFooterAdapter(adapter)
