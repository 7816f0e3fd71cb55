/*
 * Shows live channels in the live_video_item layout using data binding. Each row gets its
 * LiveChannel and a focus flag that is true only when the row's position equals index. After the
 * binding runs, the row's tv_chno view is set directly to the channel number, padded to four
 * characters. index is read only while a row is being bound, so a caller that changes it must get
 * the affected rows rebound.
 */
package tv.klk.video.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import tv.huan.apilibrary.asset.LiveChannel
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class LiveVideoAdapter :
    BaseAdapter<LiveChannel>() {

    companion object {
        const val TAG = "LiveVideoAdapter"
    }

    var index = 0

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val dataBinding = holder.dataBinding

        dataBinding.setVariable(BR.channel, data.get(position))
        dataBinding.setVariable(BR.focus, index == position)
        dataBinding.executePendingBindings()

        val itemView = dataBinding.root
        // This runs after executePendingBindings, so the text written here is the last change made
        // to tv_chno in this bind.
        setChNo(itemView, data.get(position))
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.live_video_item
    }

    private fun setChNo(view: View, liveChannel: LiveChannel?) {
        val tv_chno: TextView = view.findViewById(R.id.tv_chno)
        val ch = liveChannel?.chno
        // Pad the channel number with leading zeros to four digits
        val chno = if (!TextUtils.isEmpty(ch)) {
            // The padding goes by string length, not numeric value: "7" gives "0007", "123" gives
            // "0123", and "12345" is kept as it is.
            when (ch?.length) {
                2 -> "00$ch"
                1 -> "000$ch"
                3 -> "0$ch"
                else -> ch
            }
        } else {
            ""
        }

        tv_chno.text = "$chno"
    }
}
