/*
 * Dialog over dialog_mp_desc whose three text views the caller fills through the setters after
 * construction. init only sets the layout and the cancel rules.
 */
package tv.klk.video.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import java.text.MessageFormat

import tv.klk.video.R

/**
 * The whole description of a title, with its name and cast; BACK closes it.
 */
class MpDescDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    init {
        setContentView(R.layout.dialog_mp_desc)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Writes tv_title instead of the window title, since super is not called.
     */
    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setStars(stars: String?) {
        // A null stars value shows as "null" inside the pattern.
        findViewById<TextView>(R.id.tv_stars).text =
            MessageFormat.format(context.getString(R.string.mp_detail_stars), stars)
    }

    fun setDesc(desc: String?) {
        findViewById<TextView>(R.id.tv_desc).text = desc
    }

    companion object {
        const val TAG = "MpDescDialog"
    }
}
