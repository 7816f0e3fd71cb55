/*
 * Renders purchasable membership products. Each bind passes the product to the data binding.
 * setView then fills the price, the struck-through old price, the optional tip label, the
 * promotion text and the title from the same item. vipType and labelStyle decide which extra views
 * show and how the promotion text is drawn.
 */
package tv.klk.video.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import tv.huan.apilibrary.asset.KlkVip
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.view.PaymentItemLabelView
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.MathUtil
import tv.klk.video.util.SpannableUtil
import java.text.MessageFormat

class PaymentOrdersAdapter : BaseAdapter<KlkVip>() {
    var upLoaderName: String? = null
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        binding.setVariable(BR.product, data[position])
        binding.executePendingBindings()
        binding.root.run {
            setView(this, data[position] as KlkVip)
        }
    }

    private fun setView(view: View, product: KlkVip) {
        val textViewPrice = view.findViewById<TextView>(R.id.tv_price)
        val price =
            MathUtil.roundTo2DecimalPlacesRMB(product.price)
        // The span range covers only the last character, from length - 1 to length, with factor
        // 0.7; e.g. for a 5-character price string that is index 4 to 5.
        val spannable = SpannableUtil.paymentItemPrice(price, price.length - 1, price.length, 0.7F)
        textViewPrice.text = spannable

        val textViewOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
        textViewOldPrice.text = MessageFormat.format(
            textViewOldPrice.context.getString(R.string.payment_old_price),
            MathUtil.roundTo2DecimalPlaces(product.oldPrice)
        )
        textViewOldPrice.paint.isAntiAlias = true
        // ORs in the strike-through flag, so existing paint flags such as antialiasing are kept.
        textViewOldPrice.paint.flags = (textViewOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG)

        val labelView = view.findViewById<PaymentItemLabelView>(R.id.pilv)
        // A tip is HTML-decoded before display, and its background colour is applied only when one
        // is given.
        if (!StringUtil.isEmpty(product.tip)) {
            labelView.setText(HtmlUtil.htmlDecode(product.tip))
            if (!StringUtil.isEmpty(product.tipBgColor)) {
                labelView.setBgColor(Color.parseColor(product.tipBgColor))
            }
        } else {
            labelView.visibility = View.GONE
        }
        val textViewPromotion = view.findViewById<TextView>(R.id.tv_promotion)
        if (product.labelStyle == 2) {
            // Here the flags are replaced rather than ORed, so any other paint flags on the
            // promotion text are cleared.
            textViewPromotion.paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG)
        }
        val textViewTitle = view.findViewById<TextView>(R.id.tv_title)

        // vipType 0 hides the promotion and the old price, and any other value shows both. The
        // title is set the same way in either branch.
        if (product.vipType == 0) {
            textViewPromotion.visibility = View.GONE
            textViewOldPrice.visibility = View.GONE
            textViewTitle.text = HtmlUtil.htmlDecode(product.title)
        } else {
            textViewPromotion.visibility = View.VISIBLE
            textViewOldPrice.visibility = View.VISIBLE
            textViewTitle.text = HtmlUtil.htmlDecode(product.title)
        }

    }

    companion object {
        const val TAG = "PaymentOrdersAdapter"
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.activity_payment_product_item
    }
}
