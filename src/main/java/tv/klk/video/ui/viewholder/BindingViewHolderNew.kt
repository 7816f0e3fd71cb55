/*
 * Wraps a data binding in a RecyclerView holder whose item view is the binding's root.
 */
package tv.klk.video.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingViewHolderNew(var dataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(dataBinding.root)
