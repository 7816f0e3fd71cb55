/*
 * Builds toasts from a custom layout and shows them near the bottom centre, with each message
 * passed through HtmlUtil.htmlDecode first. The Int overloads use length as the toast's own
 * duration. The Long overload treats length as a total time in milliseconds and keeps re-showing a
 * long toast until that time is up.
 */
package tv.huan.userlibrary.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import java.util.Timer
import java.util.TimerTask
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.R

object NormalToastUtil{
    /**
     * 根据传入字符串弹出提示Toast
     */
    @JvmStatic
    fun showToast(context: Context, msg: String) {
        show(context, msg, Toast.LENGTH_SHORT)
    }
    @JvmStatic
    fun showToast(context: Context, msg: String, length: Int) {
        show(context, msg, length)
    }

    @JvmStatic
    private fun show(context: Context, msg: String, length: Int) {
        generateToast(context, msg, length).show()
    }
    @JvmStatic
    fun showToast(context: Context, msg: String, length: Long) {
        // One Timer re-shows the toast every 3000 ms starting at time 0, and a second Timer
        // cancels both the toast and the repeater after length ms. For example, with 7000 the
        // toast is shown at 0, 3000 and 6000 ms and removed at 7000.
        val toast = generateToast(context, msg, Toast.LENGTH_LONG)
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                toast.show()
            }
        }, 0, 3000)
        val timerStop = Timer()
        timerStop.schedule(object : TimerTask() {
            override fun run() {
                toast.cancel()
                timer.cancel()
            }
        }, length)
    }

    private fun generateToast(context: Context, msg: String, length: Int): Toast {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.toast_layout, null)
        val messageText = v.findViewById<View>(R.id.mbMessage) as TextView
        messageText.text = HtmlUtil.htmlDecode(msg)
        val newToast = Toast(context)
        newToast.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, 70)
        newToast.duration = length
        newToast.view = v
        return newToast
    }
}
