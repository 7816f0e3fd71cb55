/*
 * Base for RecyclerView adapters whose rows are data-binding layouts; onCreateViewHolder inflates
 * viewType as the layout id, so subclasses must return a layout resource from getItemViewType and
 * do their own binding.
 */
package tv.klk.video.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import tv.klk.video.ui.viewholder.BindingViewHolderNew

abstract class BaseAdapter<T>(var data: List<T> = emptyList()) :
    RecyclerView.Adapter<BindingViewHolderNew>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolderNew {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType, parent, false
        )
        return BindingViewHolderNew(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Swaps the whole list and redraws every row, with no diffing.
     */
    fun refreshData(newData: List<T>) {
        data = newData
        notifyDataSetChanged()
    }
}
