package tv.klk.video.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import java.text.MessageFormat
import tv.huan.apilibrary.asset.KlkTradeRecord
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.MathUtil
import tv.klk.video.util.SpannableUtil

/**
 * 单片订单Adapter
 */
class SingleMpOrderAdapter() : BaseAdapter<KlkTradeRecord>() {

    companion object {
        const val TAG = "SingleMpOrderAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding: ViewDataBinding = holder.dataBinding
        // Binds the record to the layout variable. If the layout declares no such
        // variable, the call returns false and binds nothing.
        binding.setVariable(BR.order, data[position])
        // Flushes pending bindings now. A deferred binding pass that also sets tv_price would
        // otherwise overwrite the span set below.
        binding.executePendingBindings()
        setView(binding.root, data[position] as KlkTradeRecord)
    }

    private fun setView(view: View, order: KlkTradeRecord) {
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        // Example: a price string "12.50" (length 5) gives a red span over characters 3 to 8.
        val price = MathUtil.roundTo2DecimalPlaces(order.totalFee)
        // The price digits start after the 3-character prefix of the formatted string
        tvPrice.text = SpannableUtil.mpFeeTipsSpan(
            MessageFormat.format(tvPrice.context.getString(R.string.order_price),
                price),
            3,
            price.length + 3,
            "#FF0000"
        )
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id serves as the view type, so every row shares one type.
        return R.layout.single_mp_orders_item
    }
}
