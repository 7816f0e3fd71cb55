/*
 * Focusable wrap-content popup over popup_servers_detection_error. setContent fills a scrollable
 * text view, and setOnClickListener wires the confirm view and moves focus to it.
 */
package tv.klk.video.ui.popup

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import tv.klk.video.R

/**
 * Shows the errors that the server detection collected for one server, with a button that the
 * caller closes it from.
 */
class ServersDetectionErrorPopUp(val context: Context) :
    PopupWindow(View.inflate(context, R.layout.popup_servers_detection_error, null),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    private val tvContent: TextView = contentView.findViewById(R.id.tv_content)
    private val tvSure: TextView = contentView.findViewById(R.id.tv_sure)

    init {
        // Lets text longer than the view scroll inside it.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun setContent(content: String?) {
        tvContent.text = content
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        tvSure.setOnClickListener(listener)
        // Moves focus to the button so key presses reach it first.
        tvSure.requestFocus()
    }
}
